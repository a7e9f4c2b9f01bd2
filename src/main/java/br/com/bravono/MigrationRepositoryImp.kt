/*
 * Exposes a saved user record, read through AppVersionProvider with the held Context, as migration
 * data. The record is returned raw in a Single, or parsed into a User so that its uuid can be
 * returned.
 */
package br.com.bravono

import android.content.Context
import br.com.bravono.domain.shared.repositories.MigrationRepository
import br.com.bravono.infrastructure.service.utils.AppVersionProvider
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser
import br.com.bravono.model.User
import io.reactivex.Single

class MigrationRepositoryImp(private val context: Context) : MigrationRepository {
    override fun isMigrationUser() = AppVersionProvider.isMigrationUser()

    override fun getMigrationData(): Single<String> {
        // Single.just takes a value that is already computed, so the saved user is read when this
        // method is called, not when the Single is subscribed.
        return Single.just(AppVersionProvider.getSavedUser(context))
    }

    override fun getMigrationValue(): String {
        // Returns an empty string when parsing yields no User or the User's uuid is null.
        return getPassenger()?.uuid ?: ""
    }

    private fun getPassenger(): User? {
        return JsonParser.fromJson(AppVersionProvider.getSavedUser(context), User::class.java)
    }

    override fun getMigrationParam(): String {
        return "yaxi_uuid"
    }
}
