package br.com.bravono.infrastructure.network.converter.receipt

import br.com.bravono.models.ChargeType

private const val TAXIMETER = "taximeter"
private const val GUARANTEED_PRICE = "guaranteed_price"

class ChargeTypeConverter {

    fun transform(chargeType: String): ChargeType {
        return when (chargeType) {
            TAXIMETER -> ChargeType.TAXIMETER
            GUARANTEED_PRICE -> ChargeType.GUARANTEED_PRICE
            else -> throw InvalidChargeTypeException()
        }
    }
}
