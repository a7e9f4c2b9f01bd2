/*
 * Storage behind the repository: each change to a message reports the resulting message list
 * through onSuccess.
 */
package com.cydaza.hermes.data.repository

import com.cydaza.hermes.domain.model.Message

interface MessageDataSource {

    fun appendMessage(nextMessage: Message, onSuccess: (List<Message>) -> Unit)

    fun removeMessage(removedMessage: Message, onSuccess: (List<Message>) -> Unit)

    fun updateMessage(updatedMessage: Message, onSuccess: (List<Message>) -> Unit)
}
