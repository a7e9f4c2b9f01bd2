/*
 * Holds a lookup table indexed by FavoriteAddress.Category ordinal that gives HOME 1, WORK 2 and
 * every other category the array default 0, letting a switch over categories map to fixed case
 * numbers.
 */
package br.com.bravono.infrastructure.repository;

import br.com.bravono.domain.location.model.FavoriteAddress;

@kotlin.Metadata(mv = {1, 1, 13})
public final class FavoriteCategoryMappings
{
    public static final int[] $SwitchMap$br$com$bravono$domain$location$model$FavoriteAddress$Category = new int[FavoriteAddress.Category.values().length];

    static {
        $SwitchMap$br$com$bravono$domain$location$model$FavoriteAddress$Category[FavoriteAddress.Category.HOME.ordinal()] = 1;
        $SwitchMap$br$com$bravono$domain$location$model$FavoriteAddress$Category[FavoriteAddress.Category.WORK.ordinal()] = 2;
    }
}
