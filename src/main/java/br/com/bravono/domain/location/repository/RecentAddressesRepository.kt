/*
 * Declares storage for recently used addresses, with reading the list, checking a single address
 * and saving a list all done asynchronously through RxJava.
 */
package br.com.bravono.domain.location.repository

import br.com.bravono.domain.location.model.Address
import br.com.bravono.domain.location.model.RecentAddress

import io.reactivex.Completable
import io.reactivex.Single

interface RecentAddressesRepository {
    fun getRecentAddresses(): Single<List<RecentAddress>>
    fun isRecent(address: Address?): Single<Boolean>
    fun saveRecentAddresses(recentAddresses: List<RecentAddress>): Completable
}
