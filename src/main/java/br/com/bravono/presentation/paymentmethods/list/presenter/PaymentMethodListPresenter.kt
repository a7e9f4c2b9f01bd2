/*
 * Presents the saved credit cards and an optional Visa Checkout button, and handles removing a
 * card or making it the favorite. loadCards refreshes the list and then asks visaCheckoutLoader
 * for the area and global configuration. If either is reported missing, it fetches that piece with
 * retries and then runs loadCards again. The waiting dialog is shown during that recovery and
 * dismissed when it ends. Every subscription goes through addSubscription, and all view calls are
 * null-safe, so results that arrive with no view attached are dropped.
 */
package br.com.bravono.presentation.paymentmethods.list.presenter

import br.com.bravono.application.SchedulerProvider
import br.com.bravono.domain.config.model.Area
import br.com.bravono.domain.config.model.GlobalConfig
import br.com.bravono.domain.location.model.Position
import br.com.bravono.domain.shared.AreaNotAvailable
import br.com.bravono.domain.shared.ForbiddenException
import br.com.bravono.domain.shared.GlobalNotAvailable
import br.com.bravono.domain.usecases.FavoriteCreditCard
import br.com.bravono.domain.usecases.GetAreaEnvironmentConfiguration
import br.com.bravono.domain.usecases.GetCreditCardList
import br.com.bravono.domain.usecases.GetGlobalEnvironmentConfiguration
import br.com.bravono.domain.usecases.GetLocation
import br.com.bravono.domain.usecases.RemoveCreditCard
import br.com.bravono.domain.usecases.VisaCheckoutLoader
import br.com.bravono.extension.isNullOrEmpty
import br.com.bravono.infrastructure.database.model.CreditCardRecord
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter
import br.com.bravono.presentation.base.BaseContract
import br.com.bravono.presentation.base.RxBasePresenter
import br.com.bravono.presentation.paymentmethods.list.PaymentMethodListContract
import com.zebstudios.yaxi.R

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

class PaymentMethodListPresenter(private val getAreaEnvironmentConfiguration: GetAreaEnvironmentConfiguration,
                                 private val getLocation: GetLocation,
                                 private val getGlobalEnvironmentConfiguration: GetGlobalEnvironmentConfiguration,
                                 private val getCreditCardList: GetCreditCardList,
                                 private val removeCreditCard: RemoveCreditCard,
                                 private val favoriteCreditCard: FavoriteCreditCard,
                                 private val visaCheckoutLoader: VisaCheckoutLoader,
                                 schedulerProvider: SchedulerProvider) : RxBasePresenter<PaymentMethodListContract.View>(schedulerProvider),
        PaymentMethodListContract.Presenter {

    companion object {
        /**
         * FIRST_RETRY and MAX_RETRIES are the start and count of Observable.range, so retries are
         * numbered 1 to 3.
         */
        private const val FIRST_RETRY = 1
        private const val MAX_RETRIES = 3
        /**
         * Seconds to wait for a location fix before the location stream fails with a timeout.
         */
        private const val TIME_OUT = 10L

    }

    /**
     * Stays null until attachView runs.
     */
    protected override var view: PaymentMethodListContract.View? = null

    override fun attachView(view: BaseContract.View) {
        // The cast throws ClassCastException if the view does not implement this contract's View.
        this.view = view as PaymentMethodListContract.View
    }

    override fun loadCards() {
        refreshCards()
        val disposable = visaCheckoutLoader.execute()
                .subscribe( { (area, globalConfig) ->
                    loadVisaCheckoutConfig(area, globalConfig)
                }, { error ->
                    view?.showWaitingDialog()
                    // Only these two exceptions start a recovery that ends in another loadCards
                    // call; any other error just closes the dialog and is logged.
                    when (error) {
                        is AreaNotAvailable -> loadArea()
                        is GlobalNotAvailable -> loadGlobal()
                        else -> {
                            view?.dismissWaitingDialog()
                            ErrorReporter.logException(error)
                        }
                    }
                })
        addSubscription(disposable)
    }

    private fun loadArea() {
        // The area configuration is keyed by the geohash of the first position received.
        val disposable = getLocationObservable()
                .flatMap { position ->
                    getAreaEnvironmentConfiguration
                            .execute(position.geohash)
                            .subscribeOn(schedulerProvider.io())
                            .observeOn(schedulerProvider.ui())
                }
                .retryWhen { errors -> errors.zipWith(Observable.range(FIRST_RETRY, MAX_RETRIES), A2DClosure) }
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // Runs for each configuration item emitted, repeating the list refresh and the
                    // Visa Checkout lookup now that the area is available.
                    loadCards()
                }, {
                    view?.dismissWaitingDialog()
                    ErrorReporter.logException(it)
                }, { view?.dismissWaitingDialog() })
        // The retry handler zips each error with range(1, 3), so only three retries can be
        // granted; once the range is used up, the handler completes and the chain ends through the
        // completion callback, not the error callback.
        addSubscription(disposable)
    }

    private fun loadGlobal() {
        val disposable = getGlobalEnvironmentConfiguration
                .execute()
                .subscribeOn(schedulerProvider.io())
                .retryWhen { errors -> errors.zipWith(Observable.range(FIRST_RETRY, MAX_RETRIES), A2DClosure) }
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // Same recovery as for the area: once the global configuration arrives, the
                    // whole load runs again.
                    loadCards()
                }, {
                    view?.dismissWaitingDialog()
                    ErrorReporter.logException(it)
                }, { view?.dismissWaitingDialog() })

        addSubscription(disposable)
    }

    override fun removeCard(cardRecord: CreditCardRecord) {
        view?.showWaitingDialog()
        // Both success and failure go through onRemovingCard, so the list is reloaded from the
        // source either way.
        val disposable = removeCreditCard.execute(cardRecord)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ onRemovingCard { view?.trackCardRemoved(); view?.showErrorMessage(R.string.card_deleted) } },
                        { if (it != null) handleRemoveCardError(it) })
        addSubscription(disposable)
    }

    override fun onFavoriteCard(selectedCard: CreditCardRecord) {
        // The result holds the new favorite and, if there was one, the previous favorite; both
        // buttons are redrawn.
        val disposable = favoriteCreditCard.execute(selectedCard)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ swapFavoriteButton(it.newFavoriteCard, it.currentFavoriteCard) },
                        { if (it != null) handleFavoriteCardError(it) })
        addSubscription(disposable)
    }

    override fun refreshCards() {
        val disposable = getCreditCardList.execute()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ list ->
                    view?.showCreditCardList(list)
                    // The list is passed to the view even when empty; the empty view is only
                    // configured on top of it.
                    if (list.isEmpty()) view?.setEmptyViewForListView()
                    view?.dismissWaitingDialog()
                }, { view?.dismissWaitingDialog() })
        addSubscription(disposable)
    }

    private fun handleRemoveCardError(exception: Throwable?) {
        val forbidden = isForbidden(exception)
        // A ForbiddenException gives error_invalid_session and sends the user to login; for
        // example, a timeout gives call_taxi_connection_error and stays on this screen.
        val errorMessage = if (forbidden) R.string.error_invalid_session
        else R.string.call_taxi_connection_error

        onRemovingCard {
            view?.showErrorMessage(errorMessage)
            if (forbidden) view?.openLoginAndFinishThisActivity()
        }
    }

    private fun isForbidden(exception: Throwable?): Boolean {
        return exception is ForbiddenException
    }

    private fun handleFavoriteCardError(exception: Throwable?) {
        if (isForbidden(exception)) {
            view?.showErrorMessage(R.string.error_invalid_session)
            view?.openLoginAndFinishThisActivity()
        } else {
            view?.showErrorMessage(R.string.call_taxi_connection_error)
        }
    }

    private fun swapFavoriteButton(newFavoriteCard: CreditCardRecord,
                                   currentFavoriteCard: CreditCardRecord?) {
        view?.configureFavoriteButton(newFavoriteCard)
        // The previous favorite is null when no card was favored before, and then only the new
        // card's button changes.
        currentFavoriteCard?.apply { view?.configureFavoriteButton(this) }
    }

    private fun onRemovingCard(completion: () -> Unit) {
        // The refresh subscription starts before the completion runs, so the message is shown
        // while the list reloads.
        refreshCards()
        completion()
    }

    private fun getLocationObservable(): Observable<Position> {
        // Only the first position is used, and the 10-second timeout makes the stream fail if no
        // position arrives.
        return getLocation
                .execute()
                .subscribeOn(schedulerProvider.io())
                .take(1L)
                .timeout(TIME_OUT,
                        TimeUnit.SECONDS)
    }

    private fun loadVisaCheckoutConfig(area: Area, globalConfig: GlobalConfig) {
        // An empty or null key is reported and no button is shown, even if the area enables Visa
        // Checkout; the area flag is checked only when a key exists.
        if (globalConfig.visaCheckoutKey.isNullOrEmpty()) {
            ErrorReporter.reportMessage(
                    "Visa checkout key is empty on global").send()
        } else if (area.isVisaCheckoutEnabled) {
            view?.showVisaCheckoutButton(area.visaCheckoutProfile, globalConfig.visaCheckoutKey)
        }
    }
}
