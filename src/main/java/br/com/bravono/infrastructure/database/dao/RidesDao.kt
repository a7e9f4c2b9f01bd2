/*
 * Reads and writes rides through a ContentResolver on the ride table URI, selecting rows either by
 * ride id or by a month and year taken from RidesArgs. Queries go through the two createCursor
 * overloads, whose cursors are closed by use before the method returns, and rows become Ride
 * objects through the private Cursor extensions. Inserts store the month and year with each ride,
 * so that getRides, count and delete can later find it by that pair.
 */
package br.com.bravono.infrastructure.database.dao

import android.content.ContentResolver
import android.database.Cursor
import br.com.bravono.infrastructure.provider.ride.RideContract
import br.com.bravono.models.Ride
import br.com.bravono.models.RidesArgs

class RidesDao(private val contentResolver: ContentResolver) {

    fun getRide(rideId: String): Ride? {
        if (rideId.isBlank()) throw IllegalArgumentException("Ride id must not be empty")
        return createCursor(contentResolver, rideId).use { cursor -> cursor.toRide(rideId) }
    }

    fun getRides(ridesArgs: RidesArgs): List<Ride>? {
        return createCursor(contentResolver, ridesArgs).use { cursor ->
            if (cursor.count > 0) cursor.toRides() else null
        }
    }

    fun saveAll(rides: List<Ride>, ridesArgs: RidesArgs) {
        // Each ride is inserted on its own, and the Boolean from each insert is discarded.
        rides.forEach { ride -> insert(ride, ridesArgs) }
    }

    fun insert(ride: Ride, ridesArgs: RidesArgs): Boolean {
        return contentResolver.insert(
            RideContract.RideTable.CONTENT_URI,
            ride.toContentValuesWithDate(
                ridesArgs.month.value.toString(),
                ridesArgs.year.toString()
            )
        ) != null
    }

    fun update(ride: Ride): Boolean {
        // True when at least one row matched the ride id.
        return updateRide(contentResolver, ride) > 0
    }

    fun delete(ridesArgs: RidesArgs) {
        val args = arrayOf(ridesArgs.month.value.toString(), ridesArgs.year.toString())
        contentResolver.delete(RideContract.RideTable.CONTENT_URI,
            "ride_date_month = ? and ride_date_year = ? ",
            args
        )
    }

    fun count(ridesArgs: RidesArgs): Int {
        return createCursor(contentResolver, ridesArgs).use { cursor -> cursor.count }
    }

    private fun createCursor(
        resolver: ContentResolver,
        rideId: String
    ): Cursor {
        return resolver.query(
            RideContract.RideTable.CONTENT_URI,
            null,
            "ride_id = ?",
            arrayOf(rideId),
            null
        )
    }

    private fun createCursor(
        resolver: ContentResolver,
        ridesArgs: RidesArgs
    ): Cursor {
        return resolver.query(
            RideContract.RideTable.CONTENT_URI,
            null,
            "ride_date_month = ? and ride_date_year = ?",
            arrayOf(ridesArgs.month.value.toString(), ridesArgs.year.toString()),
            null
        )
    }

    private fun updateRide(resolver: ContentResolver, ride: Ride): Int {
        return resolver.update(
            RideContract.RideTable.CONTENT_URI,
            ride.toContentValues(),
            "ride_id = ?",
            arrayOf(ride.rideId)
        )
    }

    private fun Cursor.toRide(rideId: String): Ride? {
        // Only the last row is read, and the ride is returned only if its id equals the requested
        // one.
        return if (count > 0 && moveToLast()) {
            val ride = Ride(this)
            if (rideId == ride.rideId) ride
            else null
        } else null
    }

    private fun Cursor.toRides(): List<Ride> {
        // Reads rows from the current position until moveToNext fails, building each Ride from the
        // cursor at its current row.
        return generateSequence { if (this.moveToNext()) this else null }.map { Ride(this) } .toList()
    }

}
