/*
 * Contract that syncs a User remotely and emits the resulting Customer.
 */
package br.com.bravono.migration.domain.repositories

import br.com.bravono.model.User
import br.com.bravono.models.Customer
import io.reactivex.Single

interface ImportUserRepository {
     fun syncUser(user: User) : Single<Customer>
}
