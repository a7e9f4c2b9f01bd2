/*
 * Adapts a Kotlin function to RxJava's Function interface, so method references can be passed to
 * operators such as map.
 */
package br.com.bravono.presentation.account.forgotpassword

import io.reactivex.functions.Function

internal class FunctionWrapper<T : Any, R>(private val function: (T) -> R) : Function<T, R> {
    override fun apply(t: T): R {
        return function(t)
    }
}
