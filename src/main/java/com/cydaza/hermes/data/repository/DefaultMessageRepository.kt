/*
 * Implements the message repository by forwarding each append, remove and update, with its
 * callback untouched, to the data source. It keeps no state of its own, so the list passed to
 * onSuccess is whatever the data source builds.
 */
package com.cydaza.hermes.data.repository

import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.domain.repository.MessageRepository

internal class DefaultMessageRepository(private val messageDataSource: MessageDataSource) : MessageRepository {

    override fun appendMessage(nextMessage: Message, onSuccess: (List<Message>) -> Unit) =
        messageDataSource.appendMessage(nextMessage, onSuccess)

    override fun removeMessage(removedMessage: Message, onSuccess: (List<Message>) -> Unit) =
        messageDataSource.removeMessage(removedMessage, onSuccess)

    override fun updateMessage(updatedMessage: Message, onSuccess: (List<Message>) -> Unit) =
        messageDataSource.updateMessage(updatedMessage, onSuccess)
}
