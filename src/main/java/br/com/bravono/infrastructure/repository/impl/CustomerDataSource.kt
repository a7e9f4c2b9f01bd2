package br.com.bravono.infrastructure.repository.impl

import br.com.bravono.models.Customer

/**
 * Where the signed-in customer is kept between runs.
 */
interface CustomerDataSource {

    fun fetchCustomer(): Customer?

    fun saveCustomer(customer: Customer)

    fun clear()
}
