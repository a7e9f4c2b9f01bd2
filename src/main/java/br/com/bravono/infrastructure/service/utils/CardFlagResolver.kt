package br.com.bravono.infrastructure.service.utils

import br.com.bravono.presentation.extensions.drawableFlagBy

/**
 * Maps a card's flag name (VISA, MASTERCARD...) to its flag drawable; unknown flags get the
 * default card drawable.
 */
object CardFlagResolver {

    @JvmStatic
    fun getFlagResource(flag: String?): Int = flag.drawableFlagBy()
}
