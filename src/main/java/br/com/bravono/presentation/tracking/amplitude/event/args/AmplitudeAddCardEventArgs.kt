/*
 * Describes the payment_registered Amplitude event. Each read of properties builds a new JSON
 * object with the card type and brand given at construction.
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

import org.json.JSONObject

class AmplitudeAddCardEventArgs(
        private val cardType: String,
        private val cardBrand: String
) : AmplitudeEventArgs {

    override val name = "payment_registered"

    override val properties: JSONObject?
        get() {
            return JSONObject().apply {
                put("card_type", cardType)
                put("card_brand", cardBrand)
            }
        }

}
