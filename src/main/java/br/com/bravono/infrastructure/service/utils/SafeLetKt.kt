/*
 * Runs the three-argument block only when all three nullable values are non-null, passing them as
 * non-null types; otherwise it returns null without calling it.
 */
package br.com.bravono.infrastructure.service.utils

inline fun <T1 : Any, T2 : Any, T3 : Any, R : Any> safeLet(value1: T1?,
                                   value2: T2?,
                                   value3: T3?,
                                   block: (T1, T2, T3) -> R?
): R? {
    return if (value1 != null && value2 != null && value3 != null) {
        block(value1, value2, value3)
    } else {
        null
    }
}
