/*
 * Location lookups as Singles. They turn a Position into an Address, find address hints for a
 * query near an optional position, turn a hint's url into an Address, and get the Route between
 * two positions.
 */
package br.com.bravono.domain.location.repository

import br.com.bravono.domain.location.model.Address
import br.com.bravono.domain.location.model.AddressHint
import br.com.bravono.domain.location.model.Position
import br.com.bravono.domain.location.model.Route

import io.reactivex.Single

interface LocationRepository {
    fun getAddress(position: Position): Single<Address>
    fun getAddressHints(position: Position?, query: String): Single<List<AddressHint>>
    fun getAddressHintDetails(url: String): Single<Address>
    fun getRoute(origin: Position, destination: Position): Single<Route>
}
