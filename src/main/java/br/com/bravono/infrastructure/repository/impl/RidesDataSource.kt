/*
 * Contract for fetching rides for RidesArgs: a list, nothing, or an error.
 */
package br.com.bravono.infrastructure.repository.impl

import br.com.bravono.models.Ride
import br.com.bravono.models.RidesArgs
import io.reactivex.Maybe

interface RidesDataSource {

    fun getRides(ridesArgs: RidesArgs): Maybe<List<Ride>>
}
