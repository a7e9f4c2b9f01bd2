/*
 * Shows favorite and recent address suggestions in a list and passes the chosen address to the
 * hosting activity. The fragment builds its adapter from its arguments and attaches itself to the
 * presenter. It asks the presenter to load suggestions whenever its view is created or a
 * favorites-changed event arrives, and the presenter answers through showSuggestions, which
 * replaces the adapter's items. Adding or editing a home or work favorite opens the address search
 * screen for a result. The request code chosen at launch then decides whether the presenter adds
 * or updates, and which analytics call runs.
 */
package br.com.bravono.presentation.address.suggestion

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.Toast

import br.com.bravono.domain.location.event.FavoriteAddressesChangedEvent
import br.com.bravono.domain.location.model.FavoriteAddress
import br.com.bravono.domain.location.model.Position
import br.com.bravono.domain.location.model.RecentAddress
import br.com.bravono.infrastructure.service.analytics.FavoriteAddressAnalytics
import br.com.bravono.presentation.address.SelectableAddress
import br.com.bravono.presentation.address.category.wrapToFavoriteSelectableAddress
import br.com.bravono.presentation.address.favorite.AddHomeFavoriteSuggestion
import br.com.bravono.presentation.address.favorite.AddWorkFavoriteSuggestion
import br.com.bravono.presentation.address.favorite.FavoriteHomeSelectableAddress
import br.com.bravono.presentation.address.favorite.FavoriteSelectableAddress
import br.com.bravono.presentation.address.favorite.FavoriteWorkSelectableAddress
import br.com.bravono.presentation.address.search.AddressSearchScreen
import br.com.bravono.presentation.di.Injectable
import br.com.bravono.presentation.shared.fragment.BaseFragment

import butterknife.BindView
import butterknife.ButterKnife

import com.zebstudios.yaxi.R

import de.greenrobot.event.EventBus

import javax.inject.Inject

class AddressSuggestionsFragment : BaseFragment(), AddressSuggestionsAdapter.OnSuggestionItemClickListener, AddressSuggestionsContract.View, Injectable {

    companion object {

        /**
         * Argument keys written by newInstance and read back in onCreate.
         */
        const val ARG_IS_DESTINATION = "destination"
        const val ARG_CURRENT_POSITION = "position"

        /**
         * Request codes tag the four search-screen flows so that handleFavoriteSelected can tell
         * them apart when the result returns.
         */
        private const val ADD_HOME_ADDRESS_REQUEST_CODE = 1001
        private const val ADD_WORK_ADDRESS_REQUEST_CODE = 1002
        private const val UPDATE_HOME_ADDRESS_REQUEST_CODE = 1003
        private const val UPDATE_WORK_ADDRESS_REQUEST_CODE = 1004

        @JvmStatic
        fun newInstance(isDestination: Boolean, position: Position): AddressSuggestionsFragment {
            val arguments = Bundle()
            arguments.putBoolean(ARG_IS_DESTINATION, isDestination)
            arguments.putParcelable(ARG_CURRENT_POSITION, position)

            val fragment = AddressSuggestionsFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * The hosting activity must implement this, because onAttach casts the context to it and every
     * selection is passed through it.
     */
    interface AddressSuggestionsListener {
        fun onAddressSelected(address: SelectableAddress)
    }

    @Inject
    lateinit var presenter: AddressSuggestionsPresenter

    private lateinit var addressSuggestionsAdapter: AddressSuggestionsAdapter
    @BindView(R.id.lv_address_suggestions)
    lateinit var suggestionsListView: ListView
    private lateinit var addressSuggestionsListener: AddressSuggestionsListener
    private lateinit var currentPosition: Position
    @BindView(R.id.progress_layout)
    lateinit var progressLayout: FrameLayout

    private var isDestination = false
    /**
     * Holds the favorite being edited from the edit click until the search result returns, so the
     * result updates it instead of building a new favorite.
     */
    private var currentFavoriteClicked: FavoriteSelectableAddress? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        try {
            // Fails at attach time when the host does not implement the listener, rather than
            // later on the first selection.
            addressSuggestionsListener = context as AddressSuggestionsListener
        } catch (e: ClassCastException) {
            throw IllegalStateException("The activity must implement AddressSuggestionsListener interface")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            isDestination = it.getBoolean(ARG_IS_DESTINATION)
            // currentPosition is set only when arguments exist, so the fragment must come from
            // newInstance, or later reads of this lateinit field throw.
            currentPosition = it.getParcelable(ARG_CURRENT_POSITION)
        }

        activity?.let {
            // The adapter is created only when an activity is present, and onCreateView assumes it
            // exists.
            addressSuggestionsAdapter = AddressSuggestionsAdapter(it, isDestination, this)
        }

        // Attaching here, before onCreateView calls loadSuggestions, gives the presenter a view to
        // call back.
        presenter.attachView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_address_suggestions, container, false)

        // Registering here and unregistering in onDestroyView limits events to the lifetime of the
        // view. Each re-created view registers again, so the pairing has to stay balanced.
        EventBus.getDefault().register(this)

        // The bound views are null until this runs, so the adapter assignment must come after it.
        ButterKnife.bind(this, view)

        suggestionsListView.adapter = addressSuggestionsAdapter

        presenter.loadSuggestions()

        return view
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The presenter is released with the fragment itself, not with its view, matching the
        // attach in onCreate.
        presenter.destroy()
        super.onDestroy()
    }

    override fun onAddRecentAddressToFavoritesClick(recent: SelectableAddress) {
        // A recent address must be wrapped as a favorite before the presenter can store it.
        presenter.addFavorite(recent.wrapToFavoriteSelectableAddress())
    }

    override fun onRemoveFavoriteAddressClick(favorite: FavoriteSelectableAddress) {
        presenter.removeFavorite(favorite)
    }

    override fun onEditFavoriteHomeAddressClick(favorite: FavoriteSelectableAddress) {
        currentFavoriteClicked = favorite
        openSelectHomeWorkScreen(UPDATE_HOME_ADDRESS_REQUEST_CODE)
    }

    override fun onEditFavoriteWorkAddressClick(favorite: FavoriteSelectableAddress) {
        currentFavoriteClicked = favorite
        openSelectHomeWorkScreen(UPDATE_WORK_ADDRESS_REQUEST_CODE)
    }

    /**
     * Placeholder entries for a missing home or work favorite open the search. Any other
     * selectable address goes straight to the host, and other suggestion types are ignored.
     */
    override fun onSuggestionClick(suggestion: SuggestibleAddress) {
        if (suggestion is AddHomeFavoriteSuggestion) {
            openSelectHomeWorkScreen(ADD_HOME_ADDRESS_REQUEST_CODE)
        } else if (suggestion is AddWorkFavoriteSuggestion) {
            openSelectHomeWorkScreen(ADD_WORK_ADDRESS_REQUEST_CODE)
        } else if (suggestion is SelectableAddress) {
            addressSuggestionsListener.onAddressSelected(suggestion)
        }
    }

    override fun showProgress() {
        progressLayout.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progressLayout.visibility = View.GONE
    }

    override fun showErrorMessage() {
        Toast.makeText(activity, R.string.error_sync_favorite, Toast.LENGTH_LONG).show()
    }

    override fun finishWithResult(address: SelectableAddress) {
        addressSuggestionsListener.onAddressSelected(address)
    }

    /**
     * The pair holds favorites first and recents second.
     */
    override fun showSuggestions(suggestions: Pair<List<FavoriteAddress>, List<RecentAddress>>) {
        context?.let {
            // The whole list is rebuilt around the current position and replaced, then the adapter
            // is notified. Nothing happens while the fragment is detached.
            addressSuggestionsAdapter.setItems(SuggestionListBuilder(it, currentPosition)
                    .withFavorites(suggestions.first)
                    .withRecents(suggestions.second)
                    .build())

            addressSuggestionsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread, so reloading here can
     * touch the UI safely.
     */
    fun onEventMainThread(event: FavoriteAddressesChangedEvent) {
        presenter.loadSuggestions()
    }

    private fun openSelectHomeWorkScreen(requestCode: Int) {
        context?.let {
            // Launches the search in favorite mode, restricted to home/work, and carries the
            // destination flag and position along.
            val screen = AddressSearchScreen(isDestination = isDestination, isFavoriteSearch = true, isHomeWorkSearch = true, currentPosition = currentPosition)
            startActivityForResult(screen.build(it), requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled searches change nothing.
        if (resultCode == Activity.RESULT_OK) {
            handleAddressSelected(data, requestCode)
        }
        currentFavoriteClicked = null
    }

    private fun handleAddressSelected(resultData: Intent?, requestCode: Int) {
        resultData?.let {
            val result = AddressSearchScreen.fromIntent(it)
            val address = result.address
            address?.let {
                // When editing, the stored favorite keeps its identity and only its address is
                // swapped for the chosen one. When adding, the chosen address is wrapped into a
                // fresh favorite.
                val favorite = currentFavoriteClicked ?: it.wrapToFavoriteSelectableAddress()
                favorite.address = it.address
                handleFavoriteSelected(favorite, requestCode)
            }
        }
    }

    private fun handleFavoriteSelected(address: FavoriteSelectableAddress, requestCode: Int) {
        // Codes other than the four are ignored.
        when (requestCode) {
            ADD_HOME_ADDRESS_REQUEST_CODE -> addHomeFavorite(address)
            ADD_WORK_ADDRESS_REQUEST_CODE -> addWorkFavorite(address)
            UPDATE_HOME_ADDRESS_REQUEST_CODE -> updateHomeFavorite(address)
            UPDATE_WORK_ADDRESS_REQUEST_CODE -> updateWorkFavorite(address)
        }
    }

    private fun addHomeFavorite(address: FavoriteSelectableAddress) {
        // Only the address is kept from the search result. The favorite is rebuilt as a home type
        // with the localized home label.
        val favorite = FavoriteHomeSelectableAddress(address = address.address, label = getString(R.string.favorite_home_address_label))

        presenter.addFavorite(favorite)
        FavoriteAddressAnalytics.trackHomeFavorite()
    }

    private fun addWorkFavorite(address: FavoriteSelectableAddress) {
        // A work favorite is given the WORK priority explicitly, while the home constructor above
        // passes none.
        val favorite = FavoriteWorkSelectableAddress(address = address.address, priority = SuggestibleAddress.Priority.WORK, label = getString(R.string.favorite_work_address_label))

        presenter.addFavorite(favorite)
        FavoriteAddressAnalytics.trackWorkFavorite()
    }

    private fun updateHomeFavorite(address: FavoriteSelectableAddress) {
        // The edited object is passed as it is, so it keeps its label and type and only its
        // address changes.
        presenter.updateFavorite(address)
        FavoriteAddressAnalytics.trackHomeFavorite()
    }

    private fun updateWorkFavorite(address: FavoriteSelectableAddress) {
        presenter.updateFavorite(address)
        FavoriteAddressAnalytics.trackWorkFavorite()
    }

}
