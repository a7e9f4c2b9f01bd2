/*
 * Declares a source of position updates, emitted as an RxJava Observable of Position values.
 */
package br.com.bravono.domain.location.provider

import br.com.bravono.domain.location.model.Position

import io.reactivex.Observable

interface LocationProvider {
    fun getUpdatedLocation(): Observable<Position>
}
