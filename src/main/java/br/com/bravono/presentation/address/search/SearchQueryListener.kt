/*
 * Forwards each query string it receives to onValidQuery on the given AddressHintsFilter.
 */
package br.com.bravono.presentation.address.search

internal class SearchQueryListener(private val addressHintsFilter: SearchAddressPresenter.AddressHintsFilter) : (String) -> Unit {
    override fun invoke(query: String) {
        addressHintsFilter.onValidQuery(query)
    }
}
