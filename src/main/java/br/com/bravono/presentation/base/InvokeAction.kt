package br.com.bravono.presentation.base

import io.reactivex.functions.Action

/**
 * An [Action] wrapper to invoke a high-order function as action.
 */
internal class InvokeAction(private val function: () -> Unit) : Action {

    override fun run() {
        function()
    }
}
