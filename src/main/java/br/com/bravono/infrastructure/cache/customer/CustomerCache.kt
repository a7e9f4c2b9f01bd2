package br.com.bravono.infrastructure.cache.customer

import br.com.bravono.models.Customer

/**
 * Keeps the current customer in memory for the life of the process.
 */
object CustomerCache {

    @Volatile
    private var customer: Customer? = null

    fun getCurrentCustomer(): Customer? = customer

    fun setCurrentCustomer(customer: Customer?) {
        this.customer = customer
    }
}
