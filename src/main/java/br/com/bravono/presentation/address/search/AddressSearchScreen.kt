package br.com.bravono.presentation.address.search

import android.content.Context
import android.content.Intent
import br.com.bravono.domain.location.model.Position
import br.com.bravono.presentation.address.SelectableAddress
import br.com.bravono.presentation.shared.activity.ActivityArgs

/**
 * The arguments of the address search screen, and its result: the address the user picked.
 * [query] fills the search field, [currentPosition] is where the hints are searched around. A
 * favorite search (choosing a home or work favorite) hides the suggestions list and goes straight
 * to typing; a home/work search offers no favorite button on the hints.
 */
class AddressSearchScreen @JvmOverloads constructor(
    val address: SelectableAddress? = null,
    val query: String? = null,
    val isDestination: Boolean = false,
    val isFavoriteSearch: Boolean = false,
    val isHomeWorkSearch: Boolean = false,
    val currentPosition: Position? = null
) : ActivityArgs {

    val selectedAddress: SelectableAddress?
        get() = address

    override fun build(context: Context): Intent = Intent(context, SearchAddressActivity::class.java)
        .putExtra(EXTRA_ADDRESS, address)
        .putExtra(EXTRA_QUERY, query)
        .putExtra(EXTRA_DESTINATION, isDestination)
        .putExtra(EXTRA_FAVORITE_SEARCH, isFavoriteSearch)
        .putExtra(EXTRA_HOME_WORK_SEARCH, isHomeWorkSearch)
        .putExtra(EXTRA_POSITION, currentPosition)

    companion object {
        private const val EXTRA_ADDRESS = "br.com.bravono.extra.SEARCH_ADDRESS"
        private const val EXTRA_QUERY = "br.com.bravono.extra.SEARCH_QUERY"
        private const val EXTRA_DESTINATION = "br.com.bravono.extra.SEARCH_DESTINATION"
        private const val EXTRA_FAVORITE_SEARCH = "br.com.bravono.extra.SEARCH_FAVORITE"
        private const val EXTRA_HOME_WORK_SEARCH = "br.com.bravono.extra.SEARCH_HOME_WORK"
        private const val EXTRA_POSITION = "br.com.bravono.extra.SEARCH_POSITION"

        @JvmStatic
        fun fromIntent(intent: Intent) = AddressSearchScreen(
            intent.getParcelableExtra(EXTRA_ADDRESS),
            intent.getStringExtra(EXTRA_QUERY),
            intent.getBooleanExtra(EXTRA_DESTINATION, false),
            intent.getBooleanExtra(EXTRA_FAVORITE_SEARCH, false),
            intent.getBooleanExtra(EXTRA_HOME_WORK_SEARCH, false),
            intent.getParcelableExtra(EXTRA_POSITION)
        )
    }
}
