/*
 * On 200, reads the body as a JSON array and builds an Address from its first element. On 401 it
 * calls DeviceIdentifiers.clear instead of failing. A null or empty body throws ParseException
 * unless the status is 401.
 */
package br.com.bravono.infrastructure.network.result.location

import br.com.bravono.domain.location.model.Address
import br.com.bravono.infrastructure.network.StatusCode
import br.com.bravono.infrastructure.network.converter.location.LocationConverter
import br.com.bravono.infrastructure.network.response.location.LocusResponse
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult
import br.com.bravono.infrastructure.repository.DeviceIdentifiers
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser

class ReverseLocusResult : AbstractEndpointResult() {

    /**
     * Assigned only on the 200 path, so after a 401 or any other status it stays uninitialized.
     */
    lateinit var address: Address

    override fun parseBody(content: String?) {

        if (content.isNullOrEmpty()) {
            if (statusCode == StatusCode.UNAUTHORIZED.code) {
                DeviceIdentifiers.clear("")
                return
            }
            throw ParseException()
        }

        // A non-empty body with any status other than 200 or 401 sets nothing and does not throw.
        when (statusCode) {
            StatusCode.OK.code -> {
                val locusResponseArray = JsonParser.fromJson(content, Array<LocusResponse>::class.java)
                address = parseAddress(locusResponseArray)
            }

            StatusCode.UNAUTHORIZED.code -> DeviceIdentifiers.clear("")

        }
    }

    private fun parseAddress(locusResponseArray: Array<LocusResponse>): Address {
        // An empty array throws ParseException; elements after the first are ignored.
        val placeResponse = locusResponseArray.firstOrNull() ?: throw ParseException()
        return LocationConverter.convertAddress(placeResponse)
    }


}
