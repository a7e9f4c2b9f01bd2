package br.com.bravono.presentation.paymentmethods.list.presenter

import io.reactivex.functions.BiFunction

// Passes the retry count through, ignoring the error it was zipped with.
object A2DClosure : BiFunction<Throwable, Int, Int> {
    override fun apply(error: Throwable, item: Int): Int {
        return item
    }
}
