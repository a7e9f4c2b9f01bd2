/*
 * Sends tracking events to Adjust. sendEvent turns an event's name and string properties into a
 * new AdjustEvent and passes it to Adjust.trackEvent. Before the caller's properties, the event
 * gets device details and the app version from AppVersionProvider, plus the network country. The
 * class holds only the Context, which it uses to reach the telephony service.
 */
package br.com.bravono.presentation.tracking.adjust.tracker

import android.content.Context
import android.telephony.TelephonyManager
import br.com.bravono.infrastructure.service.utils.AppVersionProvider
import br.com.bravono.presentation.tracking.adjust.event.args.AdjustEventArgs
import br.com.bravono.presentation.tracking.service.Tracker
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import java.util.Locale

class AdjustTracker(private val context: Context) : Tracker<AdjustEventArgs> {

    override fun sendEvent(args: AdjustEventArgs) {
        Adjust.trackEvent(getAdjustEvent(args.name, args.getProperties()))
    }

    /**
     * Builds a fresh event on each call. The fixed device and app parameters are added first, then
     * every caller property, all as callback parameters.
     */
    private fun getAdjustEvent(name: String, properties: Map<String, String>): AdjustEvent {
        val event = AdjustEvent(name)
        addDeviceInfo(event, context)
        addAppInfo(event)
        properties.forEach { entry ->
            event.addCallbackParameter(entry.key, entry.value)
        }
        return event
    }

    private fun addDeviceInfo(event: AdjustEvent, context: Context) {
        // When the network reports no country ISO, shop_country is left out of the event.
        getCountry(context)?.apply { event.addCallbackParameter("shop_country", this) }
        event.addCallbackParameter("display_size", AppVersionProvider.getScreenSize())
        event.addCallbackParameter("device_manufacturer", AppVersionProvider.getManufacturer())
        event.addCallbackParameter("device_model", AppVersionProvider.getModel())
        event.addCallbackParameter("device", AppVersionProvider.getDevice())
    }

    private fun addAppInfo(event: AdjustEvent) {
        event.addCallbackParameter("app_version", AppVersionProvider.getVersionName())
    }

    private fun getCountry(context: Context): String? {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Upper-cases with the default locale, so "br" becomes "BR", and a null code stays null.
        return telephonyManager.networkCountryIso?.toUpperCase(Locale.getDefault())
    }
}
