package br.com.bravono.presentation.address.favorite

import br.com.bravono.presentation.address.suggestion.SuggestibleAddress

/**
 * The suggestion shown while the customer has no work favorite: picking it opens the search to
 * choose one.
 */
class AddWorkFavoriteSuggestion : SuggestibleAddress {
    override val priority = SuggestibleAddress.Priority.WORK
    override var distance = 0f
    override val id = -1L
    override val label = ""
    override val description = ""
}
