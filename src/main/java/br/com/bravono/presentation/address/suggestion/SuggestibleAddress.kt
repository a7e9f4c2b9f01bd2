package br.com.bravono.presentation.address.suggestion

/**
 * An entry of the address suggestions list: favorites, recents and the entries that invite the
 * user to set a home or work address. The priority orders the list.
 */
interface SuggestibleAddress {

    val priority: Priority

    var distance: Float

    val id: Long

    val label: String

    val description: String

    enum class Priority {
        HOME,
        WORK,
        FAVORITE,
        RECENT
    }
}
