/*
 * Forwards a message to the repository's update operation; the caller's callback passes straight
 * through and receives the list the repository provides.
 */
package com.cydaza.hermes.domain.usecase

import com.cydaza.hermes.domain.repository.MessageRepository
import com.cydaza.hermes.domain.model.Message

class UpdateChatRoomMessage(private val messageRepository: MessageRepository) {
  operator fun invoke(
      message: Message,
      onSuccess: (messages: List<Message>) -> Unit
  ) = messageRepository.updateMessage(message, onSuccess)
}
