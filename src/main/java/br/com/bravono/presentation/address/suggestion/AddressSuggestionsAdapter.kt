/*
 * Shows a list of suggested addresses as rows of an Android list adapter, one row per item.
 * setItems replaces the backing list that getItem, getCount and getItemId read. getView inflates a
 * row or reuses a recycled one, keeping a SuggestionHolder in the view's tag. The holder chooses a
 * layout by the item's runtime type and routes clicks to the listener: a row click sends the item
 * itself, and the option button asks to edit, remove or add a favorite. Login state is read once
 * when the adapter is built and decides whether favorite and recent rows show the option button.
 */
package br.com.bravono.presentation.address.suggestion

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import br.com.bravono.presentation.address.SelectableAddress
import br.com.bravono.presentation.address.favorite.AddHomeFavoriteSuggestion
import br.com.bravono.presentation.address.favorite.AddWorkFavoriteSuggestion
import br.com.bravono.presentation.address.favorite.FavoriteHomeSelectableAddress
import br.com.bravono.presentation.address.favorite.FavoriteSelectableAddress
import br.com.bravono.presentation.address.favorite.FavoriteWorkSelectableAddress
import br.com.bravono.presentation.address.recent.RecentSelectableAddress
import br.com.bravono.presentation.home.Injector
import br.com.bravono.extension.toFormattedDistance

import butterknife.BindView
import butterknife.ButterKnife

import com.zebstudios.yaxi.R

class AddressSuggestionsAdapter(context: Context, private val isDestination: Boolean, private val suggestionClickListener: AddressSuggestionsAdapter.OnSuggestionItemClickListener) : BaseAdapter() {

    private val customerRepository = Injector.provideCustomerRepository(context)
    /**
     * Read only once at construction, so if the customer logs in or out later, rows keep the old
     * state until a new adapter is created.
     */
    private val isCustomerLogged = customerRepository.getCustomer().isLoggedIn
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private var suggestions:List<SuggestibleAddress> = emptyList()

    override fun getItem(position: Int): SuggestibleAddress = suggestions[position]
    override fun getCount(): Int = suggestions.size
    /**
     * The row id comes from the suggestion's own id rather than its position.
     */
    override fun getItemId(position: Int): Long  = getItem(position).id

    fun setItems(items: List<SuggestibleAddress>) {
        suggestions = items
    }

    interface OnSuggestionItemClickListener {
        fun onSuggestionClick(suggestion: SuggestibleAddress)
        fun onRemoveFavoriteAddressClick(favorite: FavoriteSelectableAddress)
        fun onEditFavoriteHomeAddressClick(favorite: FavoriteSelectableAddress)
        fun onEditFavoriteWorkAddressClick(favorite: FavoriteSelectableAddress)
        fun onAddRecentAddressToFavoritesClick(recent: SelectableAddress)
    }

    override fun getView(position: Int, view: View?, viewGroup: ViewGroup): View {
        var internalView: View
        var viewHolder: SuggestionHolder

        // A null view means nothing is being recycled, so a new row is inflated and its holder is
        // stored in the tag for later reuse.
        if (view == null) {
            internalView = layoutInflater.inflate(R.layout.row_address_suggestion, viewGroup, false)
            viewHolder = SuggestionHolder(internalView)
            internalView.tag = viewHolder
        } else {
            internalView = view
            // This cast relies on every recycled view having been inflated by this adapter, which
            // set the tag above.
            viewHolder = view.tag as SuggestionHolder
        }

        // A recycled row still shows the previous item's text, icons, visibility and listeners, so
        // apply must reset each of them for the new item.
        viewHolder.apply(position, internalView)

        return internalView
    }

    inner class SuggestionHolder(view: View) {

        @BindView(R.id.tv_address_label)
        lateinit var addressLabel: TextView

        @BindView(R.id.tv_address_description)
        lateinit var addressDescription: TextView

        @BindView(R.id.tv_distance)
        lateinit var distance: TextView

        @BindView(R.id.iv_icon)
        lateinit var icon: ImageView

        @BindView(R.id.iv_option_icon)
        lateinit var optionIcon: ImageView

        @BindView(R.id.ll_option_button)
        lateinit var optionButton: LinearLayout

        init {
            ButterKnife.bind(this, view)
        }

        fun apply(position: Int, view: View) {
            val suggestion = getItem(position)

            // The listener is replaced on every bind so a recycled row reports its current item,
            // not the one it showed before.
            view.setOnClickListener { suggestionClickListener.onSuggestionClick(suggestion) }

            // Home and work favorites are subtypes of FavoriteSelectableAddress, so they must be
            // matched before the general favorite branch. If they were not, they would get the
            // removable-favorite layout. An item that matches no branch is left with whatever the
            // recycled row last showed.
            when(suggestion) {
                is FavoriteHomeSelectableAddress -> applyHome(suggestion)
                is FavoriteWorkSelectableAddress -> applyWork(suggestion)
                is AddHomeFavoriteSuggestion -> applyEmptyHome()
                is AddWorkFavoriteSuggestion -> applyEmptyWork()
                is FavoriteSelectableAddress -> applyFavorite(suggestion)
                is RecentSelectableAddress -> applyRecent(suggestion)
            }
        }

        private fun applyFavorite(address: FavoriteSelectableAddress) {
            prepareFavorite(address)

            addressLabel.text = address.label
            addressDescription.text = address.description
        }

        /**
         * The option button is hidden first and shown only for a logged-in customer, so a recycled
         * row cannot keep a visible button from an earlier item.
         */
        private fun prepareFavorite(address: FavoriteSelectableAddress) {
            applyDistance(address)

            // icon
            icon.setImageResource(getFavoriteIconImageResource())

            // Shown again because the empty home or work rows set it to GONE.
            addressDescription.visibility = View.VISIBLE

            // option
            optionButton.visibility = View.GONE

            if (isCustomerLogged) {
                optionButton.visibility = View.VISIBLE
                optionIcon.setImageResource(R.drawable.icon_favorite_on)
                optionButton.setOnClickListener {
                    suggestionClickListener.onRemoveFavoriteAddressClick(address)
                }
            }
        }

        /**
         * Recent rows show the outlined favorite icon, and tapping it asks to save this address as
         * a favorite, but only when the customer is logged in.
         */
        private fun applyRecent(recent: RecentSelectableAddress) {
            applyDistance(recent)

            icon.setImageResource(R.drawable.icon_recent_search)
            addressLabel.text = recent.label
            addressDescription.text = recent.description
            addressDescription.visibility = View.VISIBLE

            optionButton.visibility = View.GONE

            if (isCustomerLogged) {
                optionButton.visibility = View.VISIBLE
                optionIcon.setImageResource(R.drawable.icon_favorite_off)
                optionButton.setOnClickListener {
                    suggestionClickListener.onAddRecentAddressToFavoritesClick(recent)
                }
            }
        }

        /**
         * Home and work rows always show the edit button, whatever the login state, and each
         * caller attaches its own edit callback.
         */
        private fun prepareEditableFavorite(address: FavoriteSelectableAddress) {
            applyDistance(address)

            addressDescription.visibility = View.VISIBLE
            distance.visibility = View.VISIBLE
            optionButton.visibility = View.VISIBLE

            addressLabel.text = address.label
            addressDescription.text = address.description
            optionIcon.setImageResource(R.drawable.ic_edit_white_24dp)
        }

        private fun applyHome(address: FavoriteHomeSelectableAddress) {
            prepareEditableFavorite(address)

            icon.setImageResource(R.drawable.ic_home_gray_24dp)
            optionButton.setOnClickListener {
                suggestionClickListener.onEditFavoriteHomeAddressClick(address)}
        }

        private fun applyWork(address: FavoriteWorkSelectableAddress) {
            prepareEditableFavorite(address)

            icon.setImageResource(R.drawable.ic_work_gray_24dp)
            optionButton.setOnClickListener {
                suggestionClickListener.onEditFavoriteWorkAddressClick(address)
            }
        }

        /**
         * The option button uses INVISIBLE rather than GONE, so it keeps its space in the row,
         * while the description and distance are removed. A tap on the row still sends the
         * placeholder item to onSuggestionClick.
         */
        private fun prepareEmptyHomeWork() {
            addressDescription.visibility = View.GONE
            distance.visibility = View.GONE
            optionButton.visibility = View.INVISIBLE
        }

        private fun applyEmptyHome() {
            prepareEmptyHomeWork()

            icon.setImageResource(R.drawable.ic_home_yellow_24dp)
            addressLabel.setText(R.string.select_favorite_home_address)
        }

        private fun applyEmptyWork() {
           prepareEmptyHomeWork()

            icon.setImageResource(R.drawable.ic_work_yellow_24dp)
            addressLabel.setText(R.string.select_favorite_work_address)
        }

        /**
         * Also makes the distance visible again, undoing the GONE that empty home and work rows
         * set on a recycled view.
         */
        private fun applyDistance(address: SuggestibleAddress) {
            distance.text = address.distance.toFormattedDistance()
            distance.visibility = View.VISIBLE
        }

        /**
         * The constructor flag isDestination picks the icon for plain favorites: the destination
         * search icon when true, the address pin when false.
         */
        private fun getFavoriteIconImageResource() = if (isDestination) R.drawable.icon_destination_search else R.drawable.ico_pin_address

    }
}
