package br.com.bravono.presentation.ride.call.confirmation

import android.content.Context
import android.content.Intent
import br.com.bravono.domain.location.model.Position
import br.com.bravono.domain.ride.model.Driver
import br.com.bravono.domain.ride.model.Request
import br.com.bravono.domain.ride.model.Service
import br.com.bravono.presentation.address.SelectableAddress
import br.com.bravono.presentation.shared.activity.ActivityArgs

/**
 * Opens the ride confirmation ([ConfirmAddressActivity]) for a pickup, an optional destination and
 * the chosen service (with the other services of the area, the surge the fares were given with and,
 * for a driver connect ride, the chosen driver); the activity reads them back with [fromIntent].
 * [preScheduled] marks a ride booked again with its former service, the only one then offered.
 */
class RideConfirmationNavigator @JvmOverloads constructor(
        val position: Position?,
        val pickupAddress: SelectableAddress,
        val destinationAddress: SelectableAddress? = null,
        val service: Service? = null,
        val services: List<Service>? = null,
        val surgeMultiplierId: String? = null,
        val driver: Driver? = null,
        val preScheduled: Boolean = false
) : ActivityArgs {

    constructor(position: Position?,
                pickupAddress: SelectableAddress,
                destinationAddress: SelectableAddress?,
                service: Service?,
                surgeMultiplierId: String?)
            : this(position, pickupAddress, destinationAddress, service, null, surgeMultiplierId)

    /** The ride request these arguments describe. */
    val request: Request
        get() = Request.RequestBuilder()
                .withPickupAddress(pickupAddress.address)
                .withDestinationAddress(destinationAddress?.address)
                .withService(service)
                .withDriver(driver)
                .withSurgeMultiplierId(surgeMultiplierId)
                .withPinLocation(position)
                .build()

    /** The point of the map the ride is requested from. */
    val source: Position?
        get() = position

    /** Whether only the chosen service is offered. */
    val filter: Boolean
        get() = preScheduled

    override fun build(context: Context): Intent {
        val intent = Intent(context, ConfirmAddressActivity::class.java)
        position?.let { intent.putExtra(EXTRA_PIN_LOCATION, it) }
        intent.putExtra(EXTRA_PICKUP, pickupAddress)
        destinationAddress?.let { intent.putExtra(EXTRA_DESTINATION, it) }
        service?.let { intent.putExtra(EXTRA_SELECTED_CARD, it) }
        services?.let { intent.putParcelableArrayListExtra(EXTRA_SERVICES, ArrayList(it)) }
        surgeMultiplierId?.let { intent.putExtra(EXTRA_SURGE_MULTIPLIER_ID, it) }
        driver?.let { intent.putExtra(EXTRA_DRIVER, it) }
        intent.putExtra(EXTRA_IS_FILTER_EDIT, preScheduled)
        return intent
    }

    fun open(context: Context) {
        start(context)
    }

    companion object {

        @JvmStatic
        fun fromIntent(intent: Intent): RideConfirmationNavigator =
                RideConfirmationNavigator(
                        position = intent.getParcelableExtra(EXTRA_PIN_LOCATION),
                        pickupAddress = intent.getParcelableExtra<SelectableAddress>(EXTRA_PICKUP)!!,
                        destinationAddress = intent.getParcelableExtra(EXTRA_DESTINATION),
                        service = intent.getParcelableExtra(EXTRA_SELECTED_CARD),
                        services = intent.getParcelableArrayListExtra(EXTRA_SERVICES),
                        surgeMultiplierId = intent.getStringExtra(EXTRA_SURGE_MULTIPLIER_ID),
                        driver = intent.getParcelableExtra(EXTRA_DRIVER),
                        preScheduled = intent.getBooleanExtra(EXTRA_IS_FILTER_EDIT, false))
    }
}
