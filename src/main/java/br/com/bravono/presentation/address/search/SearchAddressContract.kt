/*
 * Defines the address search screen's view and presenter. The view has two modes: the suggestions
 * list around a position, and the typed hint autocomplete. The presenter feeds hints into the view
 * through an Android Filter and answers hint clicks and favorite clicks.
 */
package br.com.bravono.presentation.address.search

import android.widget.Filter
import br.com.bravono.domain.location.model.AddressHint
import br.com.bravono.domain.location.model.Position
import br.com.bravono.presentation.address.SelectableAddress
import br.com.bravono.presentation.base.BaseContract

interface SearchAddressContract {

    interface View : BaseContract.View {
        fun finishActivity()

        fun setNearAddressText(address: String?)

        fun setAutoCompleteHint(resString: Int)

        fun showClearButton()

        fun hideClearButton()

        /**
         * This shows the favorites and recents list. The autocomplete method below switches to
         * typed hints, and the favorite button depends on whether a customer is logged in.
         */
        fun showAddressSuggestions(currentPosition: Position, isDestination: Boolean)

        fun showAddressHintAutoComplete(isCustomerLogged: Boolean)

        fun clearSearchBarText()

        fun finishWithResult(address: SelectableAddress)

        fun showProgressDialog()

        fun hideProgressDialog()

        fun showMessageOnSaveFavoriteError()

        fun showMessageOnSelectAddressError()

        fun clearAddressHints()

        fun showAddressHints(addressHints: List<AddressHint>)

        fun showAddressHintSearchProgress()

        fun hideAddressHintSearchProgress()

        /**
         * A click on the hint itself pairs with selectAddressHint. A click on its favorite button
         * pairs with addAddressHintToFavorites.
         */
        interface AddressHintsListener {
            fun onAddressHintClick(addressHint: AddressHint)

            fun onAddAddressHintToFavoriteClick(addressHint: AddressHint)
        }
    }

    interface Presenter : BaseContract.Presenter {
        /**
         * Returning an Android Filter lets an adapter run the hint search through the standard
         * filtering calls, whose filtering step runs off the main thread.
         */
        fun getAddressHintFilter(): Filter

        /**
         * The position and nearAddress may be null. hideAddressSuggestions skips the suggestions
         * list, for searches that go straight to typing.
         */
        fun onCreate(currentPosition: Position?,
                     nearAddress: String?,
                     isDestination: Boolean,
                     hideAddressSuggestions: Boolean)

        fun onAddressHintQueryChanged(query: String)

        fun selectAddressHint(addressHint: AddressHint)

        fun addAddressHintToFavorites(addressHint: AddressHint)
    }
}
