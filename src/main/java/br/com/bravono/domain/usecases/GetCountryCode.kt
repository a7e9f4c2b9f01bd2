/*
 * Resolves a country code string to a CountryCode through the repository.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.customer.repositories.CountryCodeRepository
import br.com.bravono.domain.shared.EmptyInputException
import br.com.bravono.models.CountryCode
import io.reactivex.Single

class GetCountryCode(private val repository: CountryCodeRepository) {
    /**
     * An empty code gives a Single that errors with EmptyInputException, so the repository is
     * queried only for non-empty input.
     */
    fun execute(code: String): Single<CountryCode> =
        if (code.isEmpty()) Single.error(EmptyInputException())
        else repository.getCountryByCode(code)
}
