/*
 * Presenter for an address search screen. It checks the starting position, sets up the view, and
 * runs an autocomplete Filter that asks for address hints near that position. A search only starts
 * when the query is long enough and differs from the last one. Selecting a hint or adding it to
 * favorites both fetch the hint's details first, through one shared path that shows a progress
 * dialog. currentPosition must be set by onCreate before any search, and lastValidSearchedQuery
 * and lastAddressHintResults carry over between filter passes.
 */
package br.com.bravono.presentation.address.search

import android.widget.Filter
import br.com.bravono.application.SchedulerProvider
import br.com.bravono.domain.customer.repositories.CustomerRepository
import br.com.bravono.domain.location.event.FavoriteAddressesChangedEvent
import br.com.bravono.domain.location.model.Address
import br.com.bravono.domain.location.model.AddressHint
import br.com.bravono.domain.location.model.FavoriteAddress
import br.com.bravono.domain.location.model.Position
import br.com.bravono.domain.shared.InvalidQuery
import br.com.bravono.domain.shared.InvalidUserPositionException
import br.com.bravono.domain.shared.UnchangedQuery
import br.com.bravono.domain.usecases.AddFavoriteAddress
import br.com.bravono.domain.usecases.GetAddressHintDetails
import br.com.bravono.domain.usecases.GetAddressHints
import br.com.bravono.extension.isValid
import br.com.bravono.presentation.address.category.wrapToFavoriteAddress
import br.com.bravono.presentation.address.category.wrapToSelectableAddress
import br.com.bravono.presentation.base.BaseContract
import br.com.bravono.presentation.base.RxBasePresenter
import com.zebstudios.yaxi.R
import de.greenrobot.event.EventBus
import io.reactivex.observers.DisposableSingleObserver

class SearchAddressPresenter(private val getAddressHints: GetAddressHints,
                             private val getAddressHintDetails: GetAddressHintDetails,
                             private val addFavoriteAddress: AddFavoriteAddress,
                             private val customerRepository: CustomerRepository,
                             schedulerProvider: SchedulerProvider
) : SearchAddressContract.Presenter, RxBasePresenter<SearchAddressContract.View>(schedulerProvider) {
    companion object {
        /**
         * After trimming, queries shorter than this clear the hint list instead of searching. For
         * example, "ab" (2 chars) clears the list and "abc" searches.
         */
        const val MIN_QUERY_LENGTH = 3
    }
    protected override var view: SearchAddressContract.View? = null
    /**
     * Set only in onCreate, once the position passes validation. Reading it earlier, for example
     * from a filter pass, throws because it is lateinit.
     */
    private lateinit var currentPosition: Position
    /**
     * Stores the last trimmed query, short ones included. So "abc", then "ab", then "abc" again
     * searches twice, because the short "ab" replaced the stored value in between.
     */
    private var lastValidSearchedQuery: String? = null
    private var nearAddress: String? = null
    private var hideAddressSuggestions: Boolean = false
    private var isDestination: Boolean = false
    /**
     * Cached hints, reused when a query is unchanged and returned by performFiltering.
     */
    private var lastAddressHintResults: MutableList<AddressHint> = mutableListOf()

    /**
     * Returns a new filter on each call, but every instance reads and writes this presenter's
     * shared state.
     */
    override fun getAddressHintFilter(): AddressHintsFilter = AddressHintsFilter()

    override fun attachView(view: BaseContract.View) {
        this.view = view as SearchAddressContract.View
    }

    override fun onCreate(currentPosition: Position?,
                          nearAddress: String?,
                          isDestination: Boolean,
                          hideAddressSuggestions: Boolean) {
        this.nearAddress = nearAddress
        this.isDestination = isDestination
        this.hideAddressSuggestions = hideAddressSuggestions
        // A null or invalid position throws inside validate, so the activity finishes before any
        // view setup. The three flags above are stored either way.
        try {
            validate(currentPosition) {
                this.currentPosition = it
                setupScreen()
            }
        } catch (e: InvalidUserPositionException) {
            view?.finishActivity()
        }
    }

    private fun setupScreen() {
        view?.showAddressHintAutoComplete(customerRepository.getCustomer().isLoggedIn)

        if (!hideAddressSuggestions) {
            view?.showAddressSuggestions(currentPosition, isDestination)
        }

        if (isDestination) {
            view?.setAutoCompleteHint(R.string.destination_search_placeholder)
        }

        // A non-blank nearAddress is prefilled and can be cleared. The !! cannot fail because
        // isNullOrBlank has already ruled out null.
        if (nearAddress.isNullOrBlank()) {
            view?.hideClearButton()
        } else {
            view?.setNearAddressText(nearAddress!!)
            view?.showClearButton()
        }
    }

    override fun onAddressHintQueryChanged(query: String) {
        // Whitespace-only queries count as empty, so "   " hides the clear button.
        if (query.isBlank()) {
            view?.hideClearButton()
        } else {
            view?.showClearButton()
        }
    }

    override fun selectAddressHint(addressHint: AddressHint) {
        fetchDetails(addressHint, { address ->
            view?.hideProgressDialog()
            view?.finishWithResult(address.wrapToSelectableAddress())
        }, {
            view?.hideProgressDialog()
            view?.showMessageOnSelectAddressError()
        })
    }

    override fun addAddressHintToFavorites(addressHint: AddressHint) {
        // On details success, saving runs as a second Single. The progress dialog stays up until
        // SaveAddressHintToFavoritesObserver hides it.
        fetchDetails(addressHint, { address ->
            executeSingle(
                    addFavoriteAddress.execute(address.wrapToFavoriteAddress()),
                    SaveAddressHintToFavoritesObserver()
            )
        }, {
            view?.hideProgressDialog()
            view?.showMessageOnSaveFavoriteError()
        })
    }

    /**
     * Shared by selection and favoriting. It shows the progress dialog, and each caller's
     * callbacks must hide it.
     */
    private fun fetchDetails(addressHint: AddressHint,
                             onSuccess: (Address) -> Unit,
                             onError: () -> Unit) {
        view?.showProgressDialog()
        val usecaseMapper = addressHint.id
        executeSingle(
                getAddressHintDetails.execute(usecaseMapper),
                GetAddressHintDetailsObserver(onSuccess, onError)
        )
    }

    /**
     * Signals an invalid position by throwing rather than returning, so the callback runs only for
     * a non-null valid position.
     */
    private fun validate(position: Position?, onPositionValid: (position: Position) -> Unit) {
        if (position == null || !position.isValid()) {
            throw InvalidUserPositionException()
        }
        onPositionValid(position)
    }

    inner class AddressHintsFilter : Filter() {
        /**
         * Does no lookup. It only returns the cached hints, which Android's Filter computes off
         * the UI thread. The real search starts from publishResults.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            results.count = lastAddressHintResults.size
            results.values = lastAddressHintResults
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // The results argument is ignored. Only the constraint decides what happens next.
            filterAddressHints(constraint)
        }

        private fun filterAddressHints(constraint: CharSequence?) {
            try {
                validateQuery(constraint, SearchQueryListener(this))
            } catch (invalidQuery: InvalidQuery) {
                view?.clearAddressHints()
            } catch (unchangedQuery: UnchangedQuery) {
                view?.showAddressHints(lastAddressHintResults)
            }
        }

        internal fun onValidQuery(query: String) {
            view?.showAddressHintSearchProgress()
            // The hint type follows the isDestination flag stored in onCreate.
            val addressType = if(isDestination)
                GetAddressHints.AddressType.DESTINATION
            else
                GetAddressHints.AddressType.ORIGIN
            executeSingle(
                    getAddressHints.execute(currentPosition, query, addressType),
                    GetAddressHintsObserver()
            )
        }

        private fun validateQuery(query: CharSequence?,
                                  onValidQuery: (String) -> Unit) {
            // A null constraint does nothing: no exception, no search, and the view stays as it
            // is.
            query?.let {
                val queryStr = it.toString().trim()
                // For example, "  ab " trims to "ab" with length 2, which is less than 3. The
                // query is stored, then InvalidQuery clears the hints.
                if (queryStr.length < MIN_QUERY_LENGTH) {
                    lastValidSearchedQuery = queryStr
                    throw InvalidQuery()
                } else if (queryStr == lastValidSearchedQuery) {
                    throw UnchangedQuery()
                }
                lastValidSearchedQuery = queryStr
                onValidQuery(queryStr)
            }
        }
    }

    inner class GetAddressHintsObserver : DisposableSingleObserver<List<AddressHint>>() {
        override fun onSuccess(addressHints: List<AddressHint>) {
            // Replaces the cache, so later unchanged queries and filter passes see these results.
            lastAddressHintResults = addressHints.toMutableList()

            // An empty response becomes a single default-constructed AddressHint, so the view
            // never gets an empty list on success.
            if (lastAddressHintResults.isEmpty()) {
                lastAddressHintResults.add(AddressHint())
            }
            view?.showAddressHints(lastAddressHintResults)
            view?.hideAddressHintSearchProgress()
        }

        override fun onError(e: Throwable) {
            // On failure the view gets an empty list, but the cache keeps the previous results.
            view?.showAddressHints(listOf())
            view?.hideAddressHintSearchProgress()
        }
    }

    inner class GetAddressHintDetailsObserver(
            private val onGetHintDetailsSuccess: (address: Address) -> Unit,
            private val onGetHintDetailsError: () -> Unit
    ) : DisposableSingleObserver<Address>() {
        override fun onSuccess(adresses: Address) {
            // Hands the fetched address to the caller's success callback, which handles the dialog
            // and the next step.
            onGetHintDetailsSuccess(adresses)
        }

        override fun onError(e: Throwable) {
            onGetHintDetailsError()
        }
    }

    inner class SaveAddressHintToFavoritesObserver : DisposableSingleObserver<List<FavoriteAddress>>() {
        override fun onSuccess(adresses: List<FavoriteAddress>) {
            // Posts a change event on the default EventBus so subscribers can refresh. The
            // returned favorites list is not used here.
            EventBus.getDefault().post(FavoriteAddressesChangedEvent())
            view?.hideProgressDialog()
        }

        override fun onError(e: Throwable) {
            view?.hideProgressDialog()
            view?.showMessageOnSaveFavoriteError()
        }
    }
}
