/*
 * Holds card rules, ride settings, an optional customer and a checkout key, and derives login and
 * card availability from whether the customer is present.
 */
package br.com.bravono.domain.config.model

import br.com.bravono.models.Customer

class GlobalConfig(val creditCardRules: List<CreditCardRule>?,
                   val rideSettings: RideSettings?,
                   val customer: Customer?,
                   val visaCheckoutKey: String) {

    /**
     * Starts null and is the only property not set through the constructor, so it must be assigned
     * after construction.
     */
    var corporateFields: List<FormField>? = null

    val isCustomerLogged: Boolean
        get() = customer != null

    /**
     * True only when a customer exists and its creditCards list is neither null nor empty; the
     * explicit null check lets Kotlin smart-cast customer.
     */
    val isCreditCardAvailable: Boolean
        get() = isCustomerLogged && customer != null && !customer.creditCards.isNullOrEmpty()

}
