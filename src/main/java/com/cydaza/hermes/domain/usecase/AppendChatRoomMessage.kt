/*
 * Forwards a message to the repository's append operation, passing the caller's callback straight
 * through so it receives whatever message list the repository supplies.
 */
package com.cydaza.hermes.domain.usecase

import com.cydaza.hermes.domain.repository.MessageRepository
import com.cydaza.hermes.domain.model.Message

class AppendChatRoomMessage(private val messageRepository: MessageRepository) {
  operator fun invoke(
      message: Message,
      onSuccess: (messages: List<Message>) -> Unit
  ) = messageRepository.appendMessage(message, onSuccess)
}
