/*
 * Checks whether the current user is a migration user, then parses the stored migration data into
 * a User wrapped in Output.
 */
package br.com.bravono.migration.domain.usecases

import br.com.bravono.model.User
import br.com.bravono.domain.shared.repositories.MigrationRepository
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser
import br.com.bravono.migration.domain.InvalidYaxiUserException
import io.reactivex.Single

/*
    Class dedicated to load the migration data of a Yaxi user
 */
class YaxiDataLoader(private val repository: MigrationRepository) {
    fun execute() : Single<Output> {
        // A false check becomes null via takeIf, reaching the error return below.
        return repository.isMigrationUser()
            .takeIf { it }?.run {
                repository.getMigrationData().map {
                    // Thrown inside map, this surfaces as the Single's error.
                    if (it.isEmpty()) throw InvalidYaxiUserException()
                    val user = JsonParser.fromJson(it, User::class.java)
                    Output(user = user)
                }
            } ?: return Single.error(InvalidYaxiUserException())
    }

    data class Output(val user: User)
}
