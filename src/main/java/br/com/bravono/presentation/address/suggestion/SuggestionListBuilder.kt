/*
 * Merges favorites and recents into the ordered list the suggestions screen shows. Callers set the
 * two lists through the chained with methods and then call build once. build reads the lists as
 * they stand and computes each entry's distance from the fixed current position.
 */
package br.com.bravono.presentation.address.suggestion

import android.content.Context
import android.location.Location
import br.com.bravono.domain.location.model.FavoriteAddress
import br.com.bravono.domain.location.model.Position
import br.com.bravono.domain.location.model.RecentAddress
import br.com.bravono.extension.isValid
import br.com.bravono.presentation.address.SelectableAddress
import br.com.bravono.presentation.address.category.toFavoriteSelectableAddresses
import br.com.bravono.presentation.address.category.toRecentSelectableAddresses
import br.com.bravono.presentation.address.favorite.AddHomeFavoriteSuggestion
import br.com.bravono.presentation.address.favorite.AddWorkFavoriteSuggestion
import br.com.bravono.presentation.address.favorite.FavoriteHomeSelectableAddress
import br.com.bravono.presentation.address.favorite.FavoriteWorkSelectableAddress

/**
 * Builds the suggestions list: home and work first (or the entries that invite the user to set
 * them), then the other favorites, then the recent addresses that are not favorites already. Each
 * entry carries its distance from the current position.
 */
class SuggestionListBuilder(private val context: Context, private val currentPosition: Position) {

    /**
     * Both lists start empty. Building with neither set gives just the two invite entries, sorted
     * HOME then WORK.
     */
    private var favorites: List<FavoriteAddress> = emptyList()
    private var recents: List<RecentAddress> = emptyList()

    fun withFavorites(favorites: List<FavoriteAddress>): SuggestionListBuilder {
        this.favorites = favorites
        return this
    }

    fun withRecents(recents: List<RecentAddress>): SuggestionListBuilder {
        this.recents = recents
        return this
    }

    /**
     * Sorting follows Priority's declaration order: HOME, WORK, FAVORITE, RECENT. sortedBy is
     * stable, so entries of equal priority keep their insertion order: favorites as given, then
     * recents as given.
     */
    fun build(): List<SuggestibleAddress> {
        val favoriteSuggestions = favorites.toFavoriteSelectableAddresses(context)
        val suggestions = mutableListOf<SuggestibleAddress>()
        suggestions.addAll(favoriteSuggestions)

        if (favoriteSuggestions.none { it is FavoriteHomeSelectableAddress }) {
            suggestions.add(AddHomeFavoriteSuggestion())
        }

        if (favoriteSuggestions.none { it is FavoriteWorkSelectableAddress }) {
            suggestions.add(AddWorkFavoriteSuggestion())
        }

        // A recent is dropped when its address equals a favorite's address by equals. For example,
        // recents gym and cafe with gym already a favorite leave only cafe.
        suggestions.addAll(recents
            .filter { recent -> favorites.none { it.address == recent.address } }
            .toRecentSelectableAddresses())

        suggestions.forEach {
            // The invite entries are not SelectableAddress, so their distance stays at 0.
            if (it is SelectableAddress) {
                it.distance = distanceTo(it.address.position)
            }
        }

        return suggestions.sortedBy { it.priority }
    }

    /**
     * Returns the distance in meters. It returns 0 when either position is missing or invalid, so
     * 0 cannot tell "here" from "unknown".
     */
    private fun distanceTo(position: Position?): Float {
        if (position == null || !position.isValid() || !currentPosition.isValid()) {
            return 0f
        }

        val results = FloatArray(1)
        Location.distanceBetween(currentPosition.latitude, currentPosition.longitude,
            position.latitude, position.longitude, results)
        return results[0]
    }
}
