/*
 * An event wrapping the granted flag in a single set of Amplitude location permission args.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeLocationPermissionEventArgs

class LocationPermissionEvent(private val granted: Boolean) : Event {
    override val args = listOf(AmplitudeLocationPermissionEventArgs(granted))
}
