/*
 * Fetches announcements through the callback API and routes each result to either onLoaded or
 * onFailed. It records which announcements were shown as a string set of composite keys, and
 * wasDisplayed and markAsDisplayed read and write that same set.
 */
package br.com.bravono.infrastructure.repository

import android.content.SharedPreferences
import android.preference.PreferenceManager
import br.com.bravono.application.EasyApp
import br.com.bravono.domain.announcement.Announcement
import br.com.bravono.domain.announcement.AnnouncementManager
import br.com.bravono.infrastructure.network.endpoint.base.ResultCallback
import br.com.bravono.infrastructure.network.info.AnnouncementApi
import br.com.bravono.infrastructure.network.result.core.AnnouncementListResult

/**
 * Loads the area's announcements from the server and remembers, in the default shared
 * preferences, which ones were already shown.
 */
class AnnouncementRepository(private val api: AnnouncementApi) : AnnouncementManager {

    /**
     * Looked up from the application context on each access, so the repository keeps no
     * preferences reference.
     */
    private val preferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(EasyApp.getAppContext())

    override fun loadAnnouncements(onLoaded: (List<Announcement>) -> Unit, onFailed: (Exception) -> Unit) {
        api.loadAnnouncements(ResultCallback<AnnouncementListResult> { result ->
            val announcements = result.announcements
            // An invalid result and a valid result with a null or empty list both go to onFailed.
            if (result.isValid && !announcements.isNullOrEmpty()) {
                onLoaded(announcements)
            } else {
                // When the result's error is missing or is not an Exception, a
                // NoSuchElementException is passed instead.
                onFailed(result.error as? Exception ?: NoSuchElementException("No announcements"))
            }
        })
    }

    override fun wasDisplayed(announcement: Announcement): Boolean =
        preferences.getStringSet(DISPLAYED_ANNOUNCEMENTS, emptySet())!!.contains(keyOf(announcement))

    override fun markAsDisplayed(announcement: Announcement) {
        // The set is copied into a new HashSet because the instance returned by getStringSet must
        // not be modified in place.
        val displayed = HashSet(preferences.getStringSet(DISPLAYED_ANNOUNCEMENTS, emptySet())!!)
        displayed.add(keyOf(announcement))
        preferences.edit().putStringSet(DISPLAYED_ANNOUNCEMENTS, displayed).apply()
    }

    /**
     * Announcements with the same title, message and image URL share a key, so displaying one
     * marks all of them; for example, title A, message B and a null image give "A|B|null".
     */
    private fun keyOf(announcement: Announcement) =
        "${announcement.title}|${announcement.message}|${announcement.imageUrl}"

    companion object {
        private const val DISPLAYED_ANNOUNCEMENTS = "displayed_announcements"
    }
}
