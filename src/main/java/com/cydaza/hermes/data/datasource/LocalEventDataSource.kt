/*
 * Remembers in SharedPreferences which message ids have already fired an event, tying that record
 * to a single chat room. The current room id is kept under a fixed key, and all entries are wiped
 * when a different room is seen.
 */
package com.cydaza.hermes.data.datasource

import android.content.SharedPreferences
import com.cydaza.hermes.data.repository.EventDataSource
import com.cydaza.hermes.domain.model.ChatRoom

class LocalEventDataSource(
    private val currentChatRoom: ChatRoom,
    private val sharedPreferences: SharedPreferences
) : EventDataSource {

    override fun clearTriggeredMessagesIfNecessary() {
        val lastChatId: String? = sharedPreferences.getString("CURRENT_TRACKED_CHAT", null)

        val editor = sharedPreferences.edit()

        if (currentChatRoom.id != lastChatId) {
            // Wipes every key in this preferences file, not just message flags; the room id put in
            // the same edit is kept, because clear runs before puts on apply.
            editor?.clear()
            editor?.putString("CURRENT_TRACKED_CHAT", currentChatRoom.id)
            editor?.apply()
        }

    }

    /**
     * Returns false the first time an id is seen and stores true for it, then returns true on
     * later calls; a null id always returns false and stores nothing.
     */
    override fun isSentMessageEventTriggered(messageId: String?): Boolean {
        var eventTriggered = false

        if (messageId != null) {
            val editor = sharedPreferences.edit()

            eventTriggered = sharedPreferences.getBoolean(messageId, false)

            if (!eventTriggered) {
                editor?.putBoolean(messageId, true)
                editor?.apply()
            }
        }
        return eventTriggered
    }

}
