/*
 * Carries an optional map position, a pickup address and an optional destination into
 * DriverConnectActivity as intent extras, and rebuilds them on the receiving side. build writes
 * each value under a fixed key, and deserializeFrom reads the same keys back, so the two must keep
 * the same keys.
 */
package br.com.bravono.presentation.ride.call.connect

import android.content.Context
import android.content.Intent
import br.com.bravono.presentation.address.SelectableAddress
import br.com.bravono.presentation.shared.activity.ActivityArgs
import com.google.android.gms.maps.model.LatLng

class DriverConnectActivityArgs(
    var latLng: LatLng? = null,
    var pickup: SelectableAddress,
    var destination: SelectableAddress? = null
): ActivityArgs {
    companion object {
        private const val EXTRA_LAT_LNG = "br.com.bravono.extra.LAT_LNG"
        private const val EXTRA_PICKUP = "br.com.bravono.extra.EXTRA_PICKUP"
        private const val EXTRA_DESTINATION = "br.com.bravono.extra.EXTRA_DESTINATION"
        /**
         * Absent latLng or destination extras come back as null, but an absent pickup throws from
         * the !! assertion.
         */
        @JvmStatic
        fun deserializeFrom(intent: Intent) =
            DriverConnectActivityArgs(
                latLng = intent.getParcelableExtra(EXTRA_LAT_LNG),
                pickup = intent.getParcelableExtra(EXTRA_PICKUP)!!,
                destination = intent.getParcelableExtra(EXTRA_DESTINATION))
    }

    override fun build(context: Context) = Intent(context, DriverConnectActivity::class.java).apply {
        // Null latLng and destination are left out of the intent instead of being written.
        latLng?.let { putExtra(EXTRA_LAT_LNG, latLng) }
        putExtra(EXTRA_PICKUP, pickup)
        destination?.let { putExtra(EXTRA_DESTINATION, destination) }
    }!!
}
