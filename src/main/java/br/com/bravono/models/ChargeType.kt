package br.com.bravono.models

/**
 * How a ride was charged: by the taximeter or at a price guaranteed before the ride.
 */
enum class ChargeType {
    TAXIMETER,
    GUARANTEED_PRICE
}
