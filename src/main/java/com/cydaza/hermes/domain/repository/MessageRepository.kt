package com.cydaza.hermes.domain.repository

import com.cydaza.hermes.domain.model.Message

/**
 * Keeps the chat's message list; each append, remove or update hands the resulting list to
 * onSuccess.
 */
interface MessageRepository {
  fun appendMessage(nextMessage: Message, onSuccess: (List<Message>) -> Unit)
  fun removeMessage(removedMessage: Message, onSuccess: (List<Message>) -> Unit)
  fun updateMessage(updatedMessage: Message, onSuccess: (List<Message>) -> Unit)
}
