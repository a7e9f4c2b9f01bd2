package br.com.bravono.infrastructure.di.annotation

/**
 * Which backend a qualified dependency talks to: the API host with the customer's session, or the
 * locus (maps) host.
 */
enum class Condition {
    SESSION,
    LOCUS
}
