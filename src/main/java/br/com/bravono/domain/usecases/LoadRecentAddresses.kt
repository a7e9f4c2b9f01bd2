/*
 * Rebuilds the stored recent addresses from the rides of the previous and current calendar months.
 * It fetches both months, merges the lists, converts the rides to recent addresses and saves them,
 * completing when the save completes.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.location.model.RecentAddress
import br.com.bravono.domain.location.repository.RecentAddressesRepository
import br.com.bravono.domain.ride.model.repository.RidesRepository
import br.com.bravono.extension.toMonth
import br.com.bravono.infrastructure.network.converter.location.RecentConverter
import br.com.bravono.models.Ride
import br.com.bravono.models.RidesArgs
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.functions.BiFunction
import java.util.Calendar

class LoadRecentAddresses(private val recentAddressesRepository: RecentAddressesRepository,
                          private val ridesRepository: RidesRepository) {

    fun execute() : Completable {
        val calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, with 0 for January, before toMonth converts it.
        val currentArgs = RidesArgs(calendar.get(Calendar.MONTH).toMonth(), calendar.get(Calendar.YEAR))

        // Step the calendar back to the previous month
        calendar.add(Calendar.MONTH, -1)
        // The year is read again after stepping back because January rolls back to December of the
        // previous year.
        val lastArgs = RidesArgs(calendar.get(Calendar.MONTH).toMonth(), calendar.get(Calendar.YEAR))

        // defaultIfEmpty turns an empty month into an empty list. Without it Maybe.zip would
        // complete empty and nothing would be saved.
        val ridesOfLastMonth = ridesRepository.getRides(lastArgs).defaultIfEmpty(emptyList())
        val ridesOfCurrentMonth = ridesRepository.getRides(currentArgs).defaultIfEmpty(emptyList())

        // Last month's rides come first in the merged list. An error from either fetch fails the
        // returned Completable.
        return Maybe.zip(ridesOfLastMonth, ridesOfCurrentMonth,
                BiFunction<List<Ride>, List<Ride>, List<RecentAddress>> { ridesOfLastMonth, ridesOfCurrentMonth ->
                    listOf(ridesOfLastMonth, ridesOfCurrentMonth).flatten()
                            .run(RecentConverter::convertRecentAddresses)
                })
                .flatMapCompletable { recentAddressesRepository.saveRecentAddresses(it) }
    }
}
