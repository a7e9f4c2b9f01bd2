package br.com.bravono.models.deeplink

/**
 * A link that opened the app; the path says which screen it leads to, null when the app knows none.
 */
data class DeepLink(val path: Path?)
