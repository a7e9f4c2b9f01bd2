/*
 * Returns the provider's updated-position stream unchanged; emission rate, threading and errors
 * all come from the provider.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.location.provider.LocationProvider
import io.reactivex.Observable

class GetLocation(private val provider: LocationProvider) {

    fun execute() : Observable<br.com.bravono.domain.location.model.Position> {
        return provider.getUpdatedLocation()
    }
}
