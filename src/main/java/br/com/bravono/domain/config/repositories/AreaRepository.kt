/*
 * Declares an area contract: loading by geohash as an Observable stream, reading an area as a
 * Single, and checking whether a geohash is loaded.
 */
package br.com.bravono.domain.config.repositories

import br.com.bravono.domain.config.model.Area
import io.reactivex.Observable
import io.reactivex.Single

interface AreaRepository {
    fun loadArea(geohash: String) : Observable<Area>
    fun getArea() : Single<Area>
    fun isAreaLoaded(geohash: String) : Boolean
}
