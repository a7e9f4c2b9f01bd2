/*
 * Syncs a local user with the customer migration service and turns the HTTP result into a Customer
 * or a sync exception. syncUser sends the user's email and password, ResponseMapper chooses the
 * outcome from the status code, and ErrorMapper then catches anything thrown in that chain,
 * including ResponseMapper's own exceptions and network failures, and re-emits a new exception for
 * the same user.
 */
package br.com.bravono.migration.infrastructure

import br.com.bravono.model.User
import br.com.bravono.infrastructure.network.StatusCode
import br.com.bravono.infrastructure.network.response.customer.Session
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter
import br.com.bravono.migration.domain.CustomerNotFoundException
import br.com.bravono.migration.domain.UnexpectedSyncException
import br.com.bravono.migration.domain.repositories.ImportUserRepository
import br.com.bravono.migration.infrastructure.network.CustomerMigrationService
import br.com.bravono.models.Customer
import io.reactivex.Single
import retrofit2.Response

class ImportUserRepositoryImp(private val service: CustomerMigrationService) : ImportUserRepository {

    companion object {
        /**
         * Prefix stripped from the phone number before it is stored on the Customer.
         */
        private const val MEXICAN_DDI = "+52"
    }

    override fun syncUser(user: User): Single<Customer> {
        return service.syncYaxiUser(user.email, user.password)
                .map { ResponseMapper(user).map(it) }
                .onErrorResumeNext { throwable -> ErrorMapper(user).map(throwable) }
    }

    private class ResponseMapper(private val user: User) {
        /**
         * The Customer is built from the User's own fields, not from the Session body, so only the
         * status code matters here.
         */
        fun map(response: Response<Session>) = when {
            response.code() == StatusCode.OK.code -> Customer().apply {
                token = user.token
                email = user.email
                if (user.phone.isNotEmpty()) {
                    // For example "+525512345678" becomes "5512345678"; replace removes every
                    // occurrence, not only a leading one.
                    phone = user.phone.replace(MEXICAN_DDI, "")
                }
            }
            response.code() == StatusCode.NOT_FOUND.code -> throw CustomerNotFoundException(user)
            else -> {
                // Only unexpected status codes are reported; network errors go straight to
                // ErrorMapper and are not reported.
                ErrorReporter.reportMessage("UnexpectedSyncException ${response.code()}").send()
                throw UnexpectedSyncException(user)
            }
        }
    }

    // Turns any failure into an error of the matching sync exception for this user
    private class ErrorMapper(private val user: User) {
        /**
         * Exceptions thrown by ResponseMapper also arrive here, so each one is swapped for a fresh
         * instance carrying the same user.
         */
        fun map(throwable: Throwable) = when (throwable) {
            is CustomerNotFoundException -> Single.error<Customer> { CustomerNotFoundException(user) }
            else -> Single.error<Customer> { UnexpectedSyncException(user) }
        }
    }
}
