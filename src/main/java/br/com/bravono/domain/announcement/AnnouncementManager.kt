package br.com.bravono.domain.announcement

/**
 * Gets the area's announcements and remembers which ones the customer has seen.
 */
interface AnnouncementManager {
    fun loadAnnouncements(onLoaded: (List<Announcement>) -> Unit, onFailed: (Exception) -> Unit)
    fun wasDisplayed(announcement: Announcement): Boolean
    fun markAsDisplayed(announcement: Announcement)
}
