/*
 * Declares lookup of a CountryCode by its code string, delivered as a Single.
 */
package br.com.bravono.domain.customer.repositories

import br.com.bravono.models.CountryCode
import io.reactivex.Single

interface CountryCodeRepository {
    fun getCountryByCode(code: String): Single<CountryCode>
}
