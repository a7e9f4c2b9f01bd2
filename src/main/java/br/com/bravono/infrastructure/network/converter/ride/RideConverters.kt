/*
 * Maps network responses (nearby-driver service options, fare estimates and ride status) into the
 * domain Service model. Each public extension builds a Service from a different response, and the
 * list variant runs every option through the single-option converter. Loose strings are converted
 * leniently: a null or unknown payment method becomes MONEY, an unknown cost type becomes null,
 * and a null promotion id gives no Promotion.
 */
package br.com.bravono.infrastructure.network.converter.ride

import br.com.bravono.domain.ride.model.FareEstimate
import br.com.bravono.domain.ride.model.PaymentMethod
import br.com.bravono.domain.ride.model.PaymentMethodType
import br.com.bravono.domain.ride.model.Promotion
import br.com.bravono.domain.ride.model.Service
import br.com.bravono.domain.ride.model.ServiceIllustrativeCostType
import br.com.bravono.infrastructure.network.response.driver.NearbyDrivers
import br.com.bravono.infrastructure.network.response.ride.FareEstimatesResponse
import br.com.bravono.infrastructure.network.response.ride.RideStatusResponse

/**
 * Converte o service de resposta para o model de service
 */
fun List<NearbyDrivers.ServiceOption>.convertToServiceModels() =
        map { it.convertToServiceModel() }

/**
 * Converte o service de resposta para o model de service
 */
fun NearbyDrivers.ServiceOption.convertToServiceModel() =
        Service(
                param,
                description,
                discount,
                paymentMethods?.map {
                    // Each method string goes through toPaymentMethodType, so a null or
                    // unrecognized value yields MONEY and the conversion does not fail.
                    PaymentMethod(
                            it.method.toPaymentMethodType(), it.translation
                    )
                },
                promotionId.toPromotion(),
                icon,
                eta,
                warning,
                disabledWarn,
                illustrativeCost?.let {
                    try {
                        // The name is uppercased before valueOf, so a lowercase response value
                        // still matches its constant; valueOf throws when nothing matches.
                        ServiceIllustrativeCostType.valueOf(illustrativeCost.toUpperCase())
                    } catch (e: Exception) {
                        // An unrecognized cost type becomes null so that one bad field does not
                        // abort the whole Service conversion.
                        null
                    }
                },
                destinationRequired = destinationRequired,
                enabled = enabled,
                surgeMultiplier = surgeMultiplier
        )

/**
 * Converte a estimativa de tarifa da resposta para o model de service
 */
fun FareEstimatesResponse.FareEstimate.convertToServiceModel() =
        Service(
                param = this.serviceType,
                promotion = this.promotionId.toPromotion(),
                fareEstimate = FareEstimate(
                        this.fareValue,
                        this.minFare,
                        this.maxFare,
                        this.isGuaranteedPrice,
                        formulaDetail
                ),
                surgeMultiplier = this.surgeMultiplier,
                surgeMultiplierCalculatedOnFareEstimate = this.surgeMultiplierCalculatedOnFareEstimate
        )

/**
 * Converte a resposta da corrida para um [Service].
 */
fun RideStatusResponse.convertToServiceModel(serviceId: String) =
        Service(
                param = serviceId,
                serviceCardId = this.serviceCard.id,
                fareEstimate = FareEstimate(
                        this.fareEstimate,
                        this.minFare,
                        this.maxFare
                )
        )

/**
 * Converte a string do método de pagamento para o enum PaymentMethodType
 */
private fun String?.toPaymentMethodType(): PaymentMethodType {
    // This is the fallback result, both for a null receiver and for a string that matches no
    // constant.
    var paymentMethodType = PaymentMethodType.MONEY
    if (this != null) {
        try {
            // Matching is case-insensitive through uppercasing; the exception from a failed
            // valueOf is swallowed, leaving MONEY.
            paymentMethodType = PaymentMethodType.valueOf(this.toUpperCase())
        } catch (e: Exception) {
        }
    }
    return paymentMethodType
}

/**
 * A null id gives null; any non-null string, even a blank one, is wrapped in a Promotion.
 */
private fun String?.toPromotion() = this?.let { Promotion(this) }
