/*
 * Wraps ImportUserRepository.syncUser behind Input and Output types; a null Input yields an error
 * Single without touching the repository.
 */
package br.com.bravono.migration.domain.usecases

import br.com.bravono.model.User
import br.com.bravono.domain.shared.EmptyInputException
import br.com.bravono.migration.domain.repositories.ImportUserRepository
import br.com.bravono.models.Customer
import io.reactivex.Single

class SyncYaxiUser(private val remoteRepository: ImportUserRepository) {
    fun execute(values: Input?) : Single<Output> {
        // The inner return leaves execute, so the elvis branch runs only for null values.
        values?.let {
            return remoteRepository.syncUser(user = it.user)
                .map { result -> Output(result) }
        } ?: return Single.error(EmptyInputException())
    }

    data class Input(val user: User)

    data class Output(val customer: Customer)
}
