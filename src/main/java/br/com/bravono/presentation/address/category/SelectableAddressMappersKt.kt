/*
 * Converts between the domain address models (favorite, recent and plain addresses) and the
 * selectable-address types the presentation layer shows. Favorites become home, work or plain
 * favorite entries based on their category, and home and work entries get a localized label from
 * the Context's string resources. Going back the other way, the category is worked out from the
 * entry's runtime subclass, so HOME and WORK survive a round trip and every other case turns into
 * FAVORITE.
 */
@file:JvmName("SelectableAddressMappersKt")

package br.com.bravono.presentation.address.category

import android.content.Context
import br.com.bravono.domain.location.model.Address
import br.com.bravono.domain.location.model.FavoriteAddress
import br.com.bravono.domain.location.model.RecentAddress
import br.com.bravono.presentation.address.SelectableAddress
import br.com.bravono.presentation.address.SimpleSelectableAddress
import br.com.bravono.presentation.address.favorite.FavoriteHomeSelectableAddress
import br.com.bravono.presentation.address.favorite.FavoriteSelectableAddress
import br.com.bravono.presentation.address.favorite.FavoriteWorkSelectableAddress
import br.com.bravono.presentation.address.recent.RecentSelectableAddress
import com.zebstudios.yaxi.R

fun List<FavoriteAddress>.toFavoriteSelectableAddresses(context: Context) =
    map { it.toFavoriteSelectableAddress(context) }

/**
 * Any category other than HOME or WORK falls to the else branch and becomes a
 * FavoriteSelectableAddress with no label.
 */
private fun FavoriteAddress.toFavoriteSelectableAddress(context: Context) = when (category) {
    FavoriteAddress.Category.HOME -> FavoriteHomeSelectableAddress(
        address = address,
        label = context.getString(R.string.favorite_home_address_label),
        id = id
    )
    FavoriteAddress.Category.WORK -> FavoriteWorkSelectableAddress(
        address = address,
        label = context.getString(R.string.favorite_work_address_label),
        id = id
    )
    else -> FavoriteSelectableAddress(address = address, id = id)
}

fun List<RecentAddress>.toRecentSelectableAddresses() = map { it.toRecentSelectableAddress() }

private fun RecentAddress.toRecentSelectableAddress() = RecentSelectableAddress(address)

/**
 * The label is dropped here, and the category is rebuilt only from the subclass.
 */
fun FavoriteSelectableAddress.wrapToFavoriteAddress() =
    FavoriteAddress(address, id, getFavoriteCategory())

fun Address.wrapToFavoriteAddress() = FavoriteAddress(this)

fun Address.wrapToSelectableAddress() = SimpleSelectableAddress(this)

/**
 * Only address and id are copied, so a home or work entry passed through here comes back as
 * category FAVORITE when wrapped again.
 */
fun SelectableAddress.wrapToFavoriteSelectableAddress() =
    FavoriteSelectableAddress(address = address, id = id)

/**
 * Home and work are both FavoriteSelectableAddress subclasses, so anything that matches neither
 * is-check gets FAVORITE.
 */
private fun FavoriteSelectableAddress.getFavoriteCategory() = when (this) {
    is FavoriteHomeSelectableAddress -> FavoriteAddress.Category.HOME
    is FavoriteWorkSelectableAddress -> FavoriteAddress.Category.WORK
    else -> FavoriteAddress.Category.FAVORITE
}
