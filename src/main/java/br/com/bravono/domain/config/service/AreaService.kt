/*
 * Holds the app's current area and loads it for a geohash. setupAreaInfo skips the request while
 * one is running or while the cached area covers the geohash, and otherwise calls
 * fetchAreaEnvironmentConfiguration, which queries on the io scheduler and delivers on the ui
 * scheduler. Each result goes through the currentArea setter, which posts EventBus events, clears
 * the config cache, syncs credit cards for a logged-in customer and saves the area code and locus
 * token. The fetching flag is shared between these steps.
 */
package br.com.bravono.domain.config.service

import br.com.bravono.application.EasyApp
import br.com.bravono.domain.config.event.AreaLoadedEvent
import br.com.bravono.domain.config.event.InvalidAreaEvent
import br.com.bravono.domain.config.model.Area
import br.com.bravono.infrastructure.database.dao.CreditCardRecordDao
import br.com.bravono.infrastructure.network.endpoint.customer.PaymentRequest
import br.com.bravono.infrastructure.repository.ConfigRepository
import br.com.bravono.infrastructure.repository.DeviceIdentifiers
import br.com.bravono.infrastructure.repository.impl.CreditCardLocalDataSourceImpl
import br.com.bravono.infrastructure.service.analytics.AnalyticsLogger
import br.com.bravono.infrastructure.service.utils.helpers.Logger
import br.com.bravono.presentation.home.Injector
import br.com.bravono.presentation.tracking.amplitude.properties.user.AreaCodeProperty
import de.greenrobot.event.EventBus

object AreaService {
    /**
     * Replaces an area's gpsAccuracy when the loaded value is 0.
     */
    const val DEFAULT_GPS_ACCURACY = 12f

    private val amplitudeSettings by lazy { Injector.provideAmplitudeSettings() }
    private val schedulerProvider by lazy { Injector.provideSchedulerProvider() }
    private val GetAreaEnvironmentConfiguration by lazy { Injector.provideGetAreaEnvironmentConfiguration() }

    /**
     * Set only by setupAreaInfo and cleared by the error or completion callback, so a direct call
     * to fetchAreaEnvironmentConfiguration leaves it unchanged.
     */
    private var fetching = false

    @JvmStatic
    val currentAreaCode: String
        get() = currentArea?.code ?: ""

    /**
     * Loads the area for the given geohash, unless a request is already running
     * or the cached area covers the geohash and has a locus token.
     */
    @JvmStatic
    fun setupAreaInfo(geoHash: String) {
        if (fetching) {
            Logger.log("[Area] Already fetching area, ignoring request for geoHash: %s", geoHash)
            return
        }

        // The cache is reused only if all three hold; a covering area with a null or empty locus
        // token is fetched again.
        if (currentArea != null && currentArea?.isInGeohash(geoHash) == true && !currentArea?.authLocusToken.isNullOrEmpty()) {
            Logger.log("[Area] Cached area will be used for geoHash: %s", geoHash)
            return
        }

        Logger.log("[Area] Fetching area for geoHash: %s", geoHash)
        fetching = true
        fetchAreaEnvironmentConfiguration(geoHash)
    }

    @JvmStatic
    fun fetchAreaEnvironmentConfiguration(geoHash: String) {
        GetAreaEnvironmentConfiguration
            .execute(geoHash)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ area ->
                amplitudeSettings.setUserProperty(AreaCodeProperty(area.code))
                // Leaves fetching true until the completion callback runs.
                currentArea = area
            }, { error ->
                Logger.log("[Area] Couldn't load area for geoHash: %s; error: %s", geoHash, error)
                fetching = false
                // Goes through the setter, so InvalidAreaEvent is posted even when the area was
                // already null.
                currentArea = null
            }, {
                fetching = false
            })
    }

    @JvmStatic
    var currentArea: Area? = null
        set(area) {
            // Posted before the equality check, so every null assignment posts it.
            if (area == null) {
                EventBus.getDefault().post(InvalidAreaEvent())
            }
            // An equal area skips cache clearing, persistence and AreaLoadedEvent.
            if (field == area) {
                return
            }
            // Built before the field is overwritten so it carries both the old and the new area.
            val event = AreaLoadedEvent(field, area)
            Logger.log("[Area] Current area set to %s", area)
            field = area

            val creditCardRepository = CreditCardLocalDataSourceImpl(CreditCardRecordDao())
            val configRepository = ConfigRepository(PaymentRequest(), creditCardRepository)
            configRepository.clearCache()

            if (area != null) {
                val customerRepository =
                    Injector.provideCustomerRepository(EasyApp.instance)
                if (customerRepository.getCustomer().isLoggedIn) {
                    configRepository.syncCreditCards()
                }

                AnalyticsLogger.getInstance().logArea(area.code)
                DeviceIdentifiers.saveAreaCode(area.code)
                DeviceIdentifiers.saveLocusToken(area.authLocusToken)

                // Changes the stored area object itself, after its code and token are saved.
                if (area.gpsAccuracy == 0f)
                    area.gpsAccuracy = DEFAULT_GPS_ACCURACY
            }

            EventBus.getDefault().post(event)
        }
}
