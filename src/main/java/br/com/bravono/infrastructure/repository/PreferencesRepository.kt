/*
 * A singleton that stores two address lists as JSON strings in the default shared preferences;
 * each save replaces the whole list. Reads go through read, which returns an empty mutable list
 * when the key is absent or parses to null.
 */
package br.com.bravono.infrastructure.repository

import android.content.SharedPreferences
import android.preference.PreferenceManager
import br.com.bravono.application.EasyApp
import br.com.bravono.domain.location.model.FavoriteAddress
import br.com.bravono.domain.location.model.RecentAddress
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser
import com.google.gson.reflect.TypeToken

/**
 * The customer's favorite and recent addresses, kept as JSON in the app's default shared
 * preferences.
 */
object PreferencesRepository {
    private const val KEY_FAVORITE_ADDRESSES = "favorite_addresses"
    private const val KEY_RECENT_ADDRESSES = "recent_addresses"

    /**
     * Fetched on each access, so the object holds no preferences reference.
     */
    private val preferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(EasyApp.getInstance())

    fun saveFavoriteAddresses(favorites: List<FavoriteAddress>) {
        preferences.edit().putString(KEY_FAVORITE_ADDRESSES, JsonParser.toJson(favorites)).apply()
    }

    fun getFavoriteAddresses(): MutableList<FavoriteAddress> =
            read(KEY_FAVORITE_ADDRESSES, object : TypeToken<List<FavoriteAddress>>() {})

    fun saveRecentAddresses(recentAddresses: List<RecentAddress>) {
        preferences.edit().putString(KEY_RECENT_ADDRESSES, JsonParser.toJson(recentAddresses)).apply()
    }

    fun getRecentAddresses(): List<RecentAddress> =
            read(KEY_RECENT_ADDRESSES, object : TypeToken<List<RecentAddress>>() {})

    private fun <T> read(key: String, type: TypeToken<List<T>>): MutableList<T> {
        val json = preferences.getString(key, null) ?: return mutableListOf()
        val list: List<T>? = JsonParser.fromJson(json, type.type)
        // Returns a fresh copy, so edits to the result do not touch the stored data until it is
        // saved.
        return list?.toMutableList() ?: mutableListOf()
    }
}
