/*
 * Turns rides into recent-address entries, one per ride in the same order, pairing each ride's
 * creation time with its address.
 */
package br.com.bravono.infrastructure.network.converter.location

import br.com.bravono.domain.location.model.RecentAddress
import br.com.bravono.models.Ride

object RecentConverter {

    fun convertRecentAddresses(rides: List<Ride>): List<RecentAddress> =
        rides.map { convertRecent(it) }

    private fun convertRecent(ride: Ride) = RecentAddress(ride.createdAt, ride.address)

}
