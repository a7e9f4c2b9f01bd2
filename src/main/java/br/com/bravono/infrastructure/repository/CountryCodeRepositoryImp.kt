/*
 * Looks up a country entry by code by parsing the bundled raw countries JSON with Gson on every
 * subscription, then emitting the matching entry or a CountryNotFoundException.
 */
package br.com.bravono.infrastructure.repository

import android.content.Context
import br.com.bravono.domain.customer.repositories.CountryCodeRepository
import br.com.bravono.domain.shared.CountryNotFoundException
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser
import br.com.bravono.models.CountryCode
import com.zebstudios.yaxi.R
import io.reactivex.Single
import java.io.BufferedReader
import java.io.InputStreamReader

class CountryCodeRepositoryImp(val context: Context) : CountryCodeRepository {

    override fun getCountryByCode(code: String): Single<CountryCode> {
        // Single.create defers reading and parsing the resource until subscription.
        return Single.create { emitter ->
            val json = BufferedReader(InputStreamReader(context
                    .resources
                    .openRawResource(R.raw.countries)))

            val names = json.use { JsonParser.getGson().fromJson(it, Array<CountryCode>::class.java) }
            var countryEmitted = false
            names.forEach {
                if (code == it.code) {
                    emitter.onSuccess(it)
                    countryEmitted = true
                }
            }

            // The flag records whether any entry matched, so the error is signalled only when no
            // entry in the whole array has an equal code.
            if (!countryEmitted) {
                emitter.onError(CountryNotFoundException())
            }
        }
    }
}
