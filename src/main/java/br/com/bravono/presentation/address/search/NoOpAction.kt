/*
 * A shared function object that takes no arguments and does nothing.
 */
package br.com.bravono.presentation.address.search

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
