/*
 * Holds messages in memory with at most one per id and applies adds, removals and updates by id.
 * After a change it passes the list to the callback; this is the live mutable list itself, not a
 * copy.
 */
package com.cydaza.hermes.data.datasource

import com.cydaza.hermes.data.repository.MessageDataSource
import com.cydaza.hermes.domain.model.Message

class LocalMessageDataSource : MessageDataSource {

    private val messages: MutableList<Message> = mutableListOf()

    override fun appendMessage(nextMessage: Message, onSuccess: (List<Message>) -> Unit) {
        // A duplicate id is ignored, and onSuccess is not called.
        messages.find { it.id == nextMessage.id } ?: run {
            messages.add(nextMessage)
            onSuccess(this.messages)
        }

    }

    override fun removeMessage(removedMessage: Message, onSuccess: (List<Message>) -> Unit) {
        // If the id is absent, nothing changes and onSuccess is not called.
        messages.find { it.id == removedMessage.id }?.let {
            messages.remove(it)
            onSuccess(messages)
        }

    }

    override fun updateMessage(updatedMessage: Message, onSuccess: (List<Message>) -> Unit) {
        // An unknown id is appended at the end, and the callback runs in both cases.
        val updatedMessageIndex = messages.indexOfFirst { it.id == updatedMessage.id }

        if (updatedMessageIndex >= 0) {
            messages[updatedMessageIndex] = updatedMessage
        } else {
            messages.add(updatedMessage)
        }

        onSuccess(messages)

    }

}
