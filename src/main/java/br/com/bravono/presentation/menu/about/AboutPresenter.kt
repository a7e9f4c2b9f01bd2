/*
 * Finds the user's area from one location fix and gives the about view its conditions and privacy
 * URLs. loadArea feeds the location into the area configuration lookup and runs the chain through
 * the base presenter's execute. On success it caches the area and shows the matching cards. The
 * URL getters read that cache.
 */
package br.com.bravono.presentation.menu.about

import br.com.bravono.application.SchedulerProvider
import br.com.bravono.domain.config.model.Area
import br.com.bravono.domain.location.model.Position
import br.com.bravono.domain.usecases.GetAreaEnvironmentConfiguration
import br.com.bravono.domain.usecases.GetLocation
import br.com.bravono.presentation.base.BaseContract
import br.com.bravono.presentation.base.RxBasePresenter
import java.util.concurrent.TimeUnit

private const val TIMEOUT = 10L // seconds

class AboutPresenter(
    private val getAreaEnvironmentConfiguration: GetAreaEnvironmentConfiguration,
    private val getLocation: GetLocation,
    schedulerProvider: SchedulerProvider
) : RxBasePresenter<AboutContract.View>(schedulerProvider), AboutContract.Presenter {

    override var view: AboutContract.View? = null

    private var area: Area? = null

    // region Lifecycle
    override fun attachView(view: BaseContract.View) {
        this.view = view as AboutContract.View
    }
    // endregion

    override fun loadArea() {
        val areaObservable =
            getLocation.execute()
                .take(1)
                .timeout(TIMEOUT, TimeUnit.SECONDS)
                .flatMap { position: Position -> getAreaEnvironmentConfiguration.execute(position.geohash) }

        execute(areaObservable, {
            this.area = it
            showAreaTerms()
        }, {
            // errors are ignored
        })
    }

    private fun showAreaTerms() {
        area?.let {
            // Each card appears only when its URL is non-empty, and the license card is tied to
            // conditionsUrl.
            if (!it.conditionsUrl.isNullOrEmpty()) {
                view?.showLicenseCardView()
            }

            if (!it.privacyUrl.isNullOrEmpty()) {
                view?.showPrivacyCardView()
            }
        }
    }

    override fun getLicenseUrl() : String {
        // Returns an empty string until loadArea has succeeded.
        return area?.conditionsUrl ?: ""
    }

    override fun getPrivacyUrl() : String {
        return area?.privacyUrl ?: ""
    }


}
