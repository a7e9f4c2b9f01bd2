/*
 * Holds the current Customer, which can be read, replaced with save, or cleared.
 */
package br.com.bravono.domain.customer.repositories

import br.com.bravono.models.Customer

interface CustomerRepository {
    fun getCustomer(): Customer
    fun save(customer: Customer)
    fun clear()
}
