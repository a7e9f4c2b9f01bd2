package br.com.bravono.extension

/**
 * Throws the supplied error only when the condition is false, building it lazily.
 */
inline fun guard(condition: Boolean, lazyError: () -> Throwable) {
    if (condition.not()) throw lazyError()
}
