package br.com.bravono.models.deeplink

/**
 * The screens a deep link can lead to.
 */
enum class Path {
    HOME,
    ADD_CARD
}
