/*
 * Defines the suggestions screen's view and presenter. The presenter loads favorites and recents
 * as one pair, and changes favorites. The view shows progress, errors and the chosen address.
 */
package br.com.bravono.presentation.address.suggestion

import br.com.bravono.domain.location.model.FavoriteAddress
import br.com.bravono.domain.location.model.RecentAddress
import br.com.bravono.presentation.address.SelectableAddress
import br.com.bravono.presentation.address.favorite.FavoriteSelectableAddress
import br.com.bravono.presentation.base.BaseContract

interface AddressSuggestionsContract {

    interface View : BaseContract.View {
        fun showProgress()

        fun hideProgress()

        fun showErrorMessage()

        fun finishWithResult(address: SelectableAddress)

        /**
         * Favorites first, recents second.
         */
        fun showSuggestions(suggestions: Pair<List<FavoriteAddress>, List<RecentAddress>>)
    }

    interface Presenter : BaseContract.Presenter {
        fun loadSuggestions()

        /**
         * All three changes take the screen's selectable favorite. The presenter converts it to
         * the domain model before storing it.
         */
        fun addFavorite(favorite: FavoriteSelectableAddress)

        fun removeFavorite(favorite: FavoriteSelectableAddress)

        fun updateFavorite(favorite: FavoriteSelectableAddress)
    }
}
