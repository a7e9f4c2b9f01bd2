/*
 * Resolves a card flag name to a drawable resource: CreditCard gets card-style art and
 * CreditCardRecord gets flag-style art. Matching is on the exact key, so a null or unlisted name,
 * such as lowercase "visa", falls back to card_default.
 */
package br.com.bravono.presentation.extensions

import br.com.bravono.domain.ride.model.CreditCard
import br.com.bravono.infrastructure.database.model.CreditCardRecord
import com.zebstudios.yaxi.R

/**
 * Maps card's flag names to their respective drawables.
 */
private val cardDrawables = mapOf(
        Pair("AMEX", R.drawable.card_amex),
        Pair("DINERS", R.drawable.card_diners),
        Pair("ELO", R.drawable.card_elo),
        Pair("MASTERCARD", R.drawable.card_master),
        Pair("VISA", R.drawable.card_visa),
        Pair("CODENSA", R.drawable.card_codensa),
        Pair("OCA",R.drawable.card_oca),
        Pair("ALELO", R.drawable.card_alelo)
)

/**
 * Uses the same keys as cardDrawables but points at flag-style images; a name added to only one
 * map resolves only on that path.
 */
private val flagDrawables = mapOf(
        Pair("AMEX", R.drawable.flag_amex),
        Pair("DINERS", R.drawable.flag_diners),
        Pair("ELO", R.drawable.flag_elo),
        Pair("MASTERCARD", R.drawable.flag_mastercard),
        Pair("VISA", R.drawable.flag_visa),
        Pair("CODENSA", R.drawable.flag_codensa),
        Pair("OCA",R.drawable.flag_oca),
        Pair("ALELO", R.drawable.flag_alelo)
)

/**
 * Retrieves the drawable's id for this [CreditCard]
 *
 * @return Drawable resource id for the given credit card.
 */
fun CreditCard.getFlagDrawable(): Int = flag.drawableBy()

/**
 * Stored records use the flag images, while the domain CreditCard above uses the card images.
 */
fun CreditCardRecord.getFlagDrawable(): Int = flag.drawableFlagBy()

private fun String?.drawableBy(): Int {
    // The !! cannot fail because membership was just checked. For example, "ELO" gives card_elo
    // and null gives card_default.
    return when (this != null && this in cardDrawables) {
        true -> cardDrawables[this]!!
        else -> R.drawable.card_default
    }
}

internal fun String?.drawableFlagBy(): Int {
    // Unknown or null names fall back to card_default, not to a flag image.
    return when (this != null && this in flagDrawables) {
        true -> flagDrawables[this]!!
        else -> R.drawable.card_default
    }
}
