/*
 * Fixes, at construction, an X-AREA header holding the given area's code, or
 * DeviceIdentifiers.area() when area is null.
 */
package br.com.bravono.infrastructure.network.headers

import br.com.bravono.domain.config.model.Area
import br.com.bravono.infrastructure.repository.DeviceIdentifiers

class AreaHeadersInterceptor(area: Area?) : HeadersInterceptor {

    override val headers: Map<String, String> = area
        ?.let { mapOf("X-AREA" to area.code) }
        ?: mapOf("X-AREA" to DeviceIdentifiers.area())
}
