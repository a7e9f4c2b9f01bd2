package br.com.bravono.domain.location.model

/**
 * An address the customer saved as a favorite, with the server's id and its category.
 */
class FavoriteAddress @JvmOverloads constructor(
        val address: Address,
        val id: Long = -1L,
        var category: Category = Category.FAVORITE
) {

    enum class Category(val value: String) {
        HOME("home"),
        WORK("work"),
        FAVORITE("favorite");

        companion object {
            @JvmStatic
            fun fromValue(value: String?): Category =
                    values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: FAVORITE
        }
    }
}
