/*
 * Sends the customer's token as X-ET, checking hasToken() per request; without a token, requests
 * pass through unchanged.
 */
package br.com.bravono.infrastructure.network.headers

import br.com.bravono.models.Customer

class SessionHeadersInterceptor(private val customer: Customer) : HeadersInterceptor {

    override val headers: Map<String, String>?
        get() = customer
            .takeIf { it.hasToken() }
            ?.let { mapOf("X-ET" to customer.token) }
}
