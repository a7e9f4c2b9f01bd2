/*
 * Keeps one customer as a JSON string under a single SharedPreferences key. Saving writes the
 * mapped form, fetching parses that string back, and clearing deletes the key.
 */
package br.com.bravono.infrastructure.repository.impl

import android.content.SharedPreferences
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser
import br.com.bravono.models.Customer
import br.com.bravono.models.CustomerDataMapper

/**
 * Customer local data source
 */
class LocalCustomerDataSource(private val prefs: SharedPreferences) : CustomerDataSource {

    override fun fetchCustomer(): Customer? {
        // Gives null when nothing has been saved or after clear.
        val storedCustomerString = prefs.getString("customer_data", null)
        return storedCustomerString?.let { JsonParser.fromJson(it, Customer::class.java) }
    }

    override fun saveCustomer(customer: Customer) {
        with(prefs.edit()) {
            // The stored JSON comes from CustomerDataMapper's output but fetchCustomer parses it
            // as Customer, so the two shapes must match for a round trip; apply() writes in the
            // background.
            val customerString = JsonParser.toJson(CustomerDataMapper.transform(customer))
            putString("customer_data", customerString)
            apply()
        }
    }

    override fun clear() {
        with(prefs.edit()) {
            remove("customer_data")
            apply()
        }
    }
}
