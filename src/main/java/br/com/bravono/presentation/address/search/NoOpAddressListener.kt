/*
 * A shared function object that accepts an Address and ignores it.
 */
package br.com.bravono.presentation.address.search

import br.com.bravono.domain.location.model.Address

internal object NoOpAddressListener : (Address) -> Unit {
    override fun invoke(it: Address) {
        // no-op
    }
}
