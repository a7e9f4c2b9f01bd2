/*
 * Keeps the current customer in the in-memory CustomerCache, backed by a local data source. Reads
 * prefer the cache and fall back to the data source. Saves update both stores and tag the crash
 * reporter with the user, and clear empties both.
 */
package br.com.bravono.infrastructure.repository

import br.com.bravono.domain.config.service.AreaService
import br.com.bravono.domain.crashreporter.CrashReporter
import br.com.bravono.domain.customer.repositories.CustomerRepository
import br.com.bravono.infrastructure.cache.customer.CustomerCache
import br.com.bravono.infrastructure.repository.impl.CustomerDataSource
import br.com.bravono.models.Customer

class CustomerRepositoryImpl(private val localCustomerDataSource: CustomerDataSource,
                             private val crashReporter: CrashReporter) : CustomerRepository {

    /**
     * Never returns null: a missing or unreadable stored customer becomes a blank Customer, and
     * that result is written back to the cache.
     */
    override fun getCustomer(): Customer {
        val customer = CustomerCache
                .getCurrentCustomer() ?: load()

        CustomerCache
                .setCurrentCustomer(customer)

        return customer
    }

    private fun load(): Customer {
        var customer = Customer()

        try {
            val dbCustomer = localCustomerDataSource.fetchCustomer()

            if (dbCustomer != null) {
                customer = dbCustomer
            }
        } catch (e: Exception) {
            crashReporter.logException(e)
            clear()
        }

        return customer
    }

    override fun save(customer: Customer) {
        CustomerCache
                .setCurrentCustomer(customer)

        // Customers without an id are kept in memory only.
        if (!customer.id.isNullOrEmpty()) {
            localCustomerDataSource.saveCustomer(customer)
        }

        val key = getKey(customer)

        crashReporter.setUser(key, AreaService
                .currentArea
                ?.code)
    }

    /**
     * The first non-null of email, phone and id; null when all three are missing.
     */
    private fun getKey(customer: Customer): String? =
            customer.email ?: customer.phone ?: customer.id

    override fun clear() {
        CustomerCache.setCurrentCustomer(null)
        localCustomerDataSource.clear()
    }

}
