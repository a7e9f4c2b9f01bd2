/*
 * Maps the charge-type string from a network response to the ChargeType model.
 */
package br.com.bravono.infrastructure.network.converter.receipt

import br.com.bravono.models.ChargeType
import javax.inject.Inject

private const val TAXIMETER = "taximeter"
private const val GUARANTEED_PRICE = "guaranteed_price"

class ChargeTypeConverter @Inject constructor() {

    /**
     * Matching is exact and case-sensitive, so any other string, including an empty one, throws
     * InvalidChargeTypeException.
     */
    fun transform(chargeType: String): ChargeType {
        return when (chargeType) {
            TAXIMETER -> ChargeType.TAXIMETER
            GUARANTEED_PRICE -> ChargeType.GUARANTEED_PRICE
            else -> throw InvalidChargeTypeException()
        }
    }
}
