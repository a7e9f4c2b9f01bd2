/*
 * Wraps the stored customer in a Single; the repository is read eagerly when execute runs, not on
 * subscription.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.customer.repositories.CustomerRepository
import br.com.bravono.models.Customer
import io.reactivex.Single

class GetCustomer(private val customerRepository: CustomerRepository) {

    fun execute(): Single<Customer> = Single.just(customerRepository.getCustomer())
}
