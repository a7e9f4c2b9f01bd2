package br.com.bravono.presentation.address.suggestion

import br.com.bravono.application.SchedulerProvider
import br.com.bravono.domain.location.event.FavoriteAddressesChangedEvent
import br.com.bravono.domain.location.model.FavoriteAddress
import br.com.bravono.domain.location.model.RecentAddress
import br.com.bravono.domain.usecases.AddFavoriteAddress
import br.com.bravono.domain.usecases.GetFavoriteAddresses
import br.com.bravono.domain.usecases.GetRecentAddresses
import br.com.bravono.domain.usecases.RemoveFavoriteAddress
import br.com.bravono.domain.usecases.UpdateFavoriteAddress
import br.com.bravono.presentation.address.category.wrapToFavoriteAddress
import br.com.bravono.presentation.address.favorite.FavoriteSelectableAddress
import br.com.bravono.presentation.base.BaseContract
import br.com.bravono.presentation.base.RxBasePresenter
import de.greenrobot.event.EventBus
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import javax.inject.Inject

/**
 * Loads the customer's favorite and recent addresses for the suggestions list, and adds, updates
 * and removes favorites. Every change of the favorites is announced with a
 * [FavoriteAddressesChangedEvent], upon which the list is loaded again.
 */
class AddressSuggestionsPresenter @Inject constructor(
    private val getRecentAddresses: GetRecentAddresses,
    private val updateFavoriteAddress: UpdateFavoriteAddress,
    private val getFavoriteAddresses: GetFavoriteAddresses,
    private val addFavoriteAddress: AddFavoriteAddress,
    private val removeFavoriteAddress: RemoveFavoriteAddress,
    schedulerProvider: SchedulerProvider
) : RxBasePresenter<AddressSuggestionsContract.View>(schedulerProvider), AddressSuggestionsContract.Presenter {

    /**
     * Every use below goes through view?., so any callback that arrives while no view is set does
     * nothing.
     */
    override var view: AddressSuggestionsContract.View? = null

    override fun attachView(view: BaseContract.View) {
        // A view from any other contract fails this cast with ClassCastException.
        this.view = view as AddressSuggestionsContract.View
    }

    override fun loadSuggestions() {
        // The progress shown here is hidden in both branches below, whichever way the zip ends.
        view?.showProgress()
        // Recents are a convenience: without them the favorites are still shown
        val suggestions = Single.zip(
            getFavoriteAddresses.execute(),
            getRecentAddresses.execute().onErrorReturnItem(emptyList()),
            BiFunction<List<FavoriteAddress>, List<RecentAddress>, Pair<List<FavoriteAddress>, List<RecentAddress>>> { favorites, recents ->
                Pair(favorites, recents)
            })
        executeSingle(suggestions, { result ->
            view?.hideProgress()
            view?.showSuggestions(result)
        }, {
            view?.hideProgress()
            view?.showErrorMessage()
        })
    }

    override fun addFavorite(favorite: FavoriteSelectableAddress) {
        // Add, remove and update differ only in the use case run. The progress, error and event
        // handling is shared in changeFavorites.
        changeFavorites(addFavoriteAddress.execute(favorite.wrapToFavoriteAddress()))
    }

    override fun removeFavorite(favorite: FavoriteSelectableAddress) {
        changeFavorites(removeFavoriteAddress.execute(favorite.wrapToFavoriteAddress()))
    }

    override fun updateFavorite(favorite: FavoriteSelectableAddress) {
        changeFavorites(updateFavoriteAddress.execute(favorite.wrapToFavoriteAddress()))
    }

    /**
     * The favorites list the change returns is ignored. The only signal of success is the event,
     * and listeners reload from it.
     */
    private fun changeFavorites(change: Single<List<FavoriteAddress>>) {
        view?.showProgress()
        executeSingle(change, {
            view?.hideProgress()
            // The event is posted on EventBus's default bus. Only subscribers registered there
            // hear about the change.
            EventBus.getDefault().post(FavoriteAddressesChangedEvent())
        }, {
            view?.hideProgress()
            view?.showErrorMessage()
        })
    }
}
