package br.com.bravono.presentation.address.favorite

import br.com.bravono.presentation.address.suggestion.SuggestibleAddress

/**
 * The suggestion shown while the customer has no home favorite: picking it opens the search to
 * choose one.
 */
class AddHomeFavoriteSuggestion : SuggestibleAddress {
    override val priority = SuggestibleAddress.Priority.HOME
    override var distance = 0f
    override val id = -1L
    override val label = ""
    override val description = ""
}
