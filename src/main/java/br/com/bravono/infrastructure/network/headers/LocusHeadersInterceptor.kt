/*
 * Attaches Authorization and X-AREA headers from DeviceIdentifiers, both read once when the
 * interceptor is constructed.
 */
package br.com.bravono.infrastructure.network.headers

import br.com.bravono.infrastructure.repository.DeviceIdentifiers

class LocusHeadersInterceptor : HeadersInterceptor {

    override val headers: Map<String, String> = mapOf(
        "Authorization" to DeviceIdentifiers.authorization(),
        "X-AREA" to DeviceIdentifiers.area()
    )
}
