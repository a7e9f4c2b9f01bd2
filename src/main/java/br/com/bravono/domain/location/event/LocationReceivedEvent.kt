/*
 * Wraps an Android Location as an event; toString prints the class's simple name followed by the
 * location.
 */
package br.com.bravono.domain.location.event

import android.location.Location

import java.util.Locale

class LocationReceivedEvent(val location: Location) {

    override fun toString(): String {
        return String.format(
            Locale.US,
            "[%s] location=$location",
            LocationReceivedEvent::class.java.simpleName)
    }
}
