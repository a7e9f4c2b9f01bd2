/*
 * Event arguments named card_added; the properties map the user id key to userId and card_brand to
 * cardBrand.
 */
package br.com.bravono.presentation.tracking.adjust.event.args

class AmplitudeAddCardUserEventArgs(
    private val userId: String,
    private val cardBrand: String
) : AdjustEventArgs {

    override val name = "card_added"

    override fun getProperties(): Map<String, String> {
        return mapOf(AdjustKeys.USER_ID to userId, "card_brand" to cardBrand)
    }
}
