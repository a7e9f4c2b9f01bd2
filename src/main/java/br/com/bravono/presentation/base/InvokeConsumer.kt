package br.com.bravono.presentation.base

import io.reactivex.functions.Consumer

/**
 * An [Consumer] wrapper to invoke a high-order function as consumer.
 */
internal class InvokeConsumer(private val function: (Any?) -> Unit) : Consumer<Any?> {

    override fun accept(t: Any?) {
        function(t)
    }
}
