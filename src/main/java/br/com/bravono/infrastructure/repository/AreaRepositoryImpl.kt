/*
 * Fetches the service area for a geohash from the config service, copies the response into a
 * domain Area and stores it as the process-wide current area in AreaService. getArea and
 * isAreaLoaded only read that stored area, so neither sees anything until a load has succeeded.
 */
package br.com.bravono.infrastructure.repository

import br.com.bravono.domain.config.Gateway
import br.com.bravono.domain.config.model.Area
import br.com.bravono.domain.config.repositories.AreaRepository
import br.com.bravono.domain.config.service.AreaService
import br.com.bravono.domain.shared.AreaNotAvailable
import br.com.bravono.domain.shared.AreaNotFoundException
import br.com.bravono.infrastructure.network.StatusCode
import br.com.bravono.infrastructure.network.response.config.GatewayResponse
import br.com.bravono.infrastructure.network.retrofit.ConfigService
import br.com.bravono.models.Filters
import br.com.bravono.models.PaymentRules
import io.reactivex.Observable
import io.reactivex.Single

class AreaRepositoryImpl(private val configService: ConfigService) : AreaRepository {

    override fun loadArea(geoHash: String): Observable<Area> {

        return configService.getAreaByGeoHash(geoHash)
                .map { response ->
                    if (response.code() != StatusCode.OK.value()) {
                        throw AreaNotFoundException()
                    }
                    val area = Area()

                    // With an OK status but no body, the blank Area is still stored and emitted.
                    response.body()?.let {
                        area.name = it.name
                        area.code = it.code
                        area.authLocusToken = it.authLocusToken
                        area.additionalFields = it.additionalFields
                        area.currencySymbol = it.currencySymbol
                        area.conditionsUrl = it.conditionsUrl
                        area.privacyUrl = it.privacyUrl
                        area.contactEmail = it.contactEmail
                        area.country = Area.Country2()
                        area.country.acronym = it.country.acronym
                        area.fareEstimateEnabled = it.fareEstimateEnabled
                        area.isVisaCheckoutEnabled = it.isVisaCheckoutEnabled
                        area.visaCheckoutProfile = it.visaCheckoutProfile
                        area.geohashes = it.geohashes.toTypedArray()
                        area.requestOptions = Filters(it.requestOptions)
                        area.paymentRules = PaymentRules(it.paymentRules)
                        area.gateways = convertGateway(it.gateways)
                    }

                    // Stored on every successful emission, replacing whatever area was current
                    // before.
                    AreaService.currentArea = area
                    area
                }
    }

    /**
     * Emits the stored area, or fails with AreaNotAvailable when none has been loaded yet.
     */
    override fun getArea(): Single<Area> =
            AreaService.currentArea?.let {
                Single.just(it)
            } ?: Single.error(AreaNotAvailable())


    /**
     * False both when no area is loaded and when the loaded area does not cover the given geohash.
     */
    override fun isAreaLoaded(geohash: String) = AreaService.currentArea?.isInGeohash(geohash) ?: false

    /**
     * Copies each gateway response field by field into a Gateway, keeping list order; null or
     * empty input gives an empty array, and three responses give a three-element array.
     */
    private fun convertGateway(gateways: List<GatewayResponse>?): Array<Gateway> {
        if (gateways.isNullOrEmpty()) {
            return arrayOf()
        }

        return gateways.mapTo(ArrayList(gateways.size)) { item ->
            Gateway().apply {
                gatewayId = item.gatewayId
                additionalFields = item.additionalFields
                gatewayName = item.gatewayName
                gatewayKey = item.gatewayKey
                description = item.description
                gatewayCode = item.gatewayCode
                icon1 = item.icon1
                icon2 = item.icon2
                icon3 = item.icon3
            }
        }.toTypedArray()
    }

}
