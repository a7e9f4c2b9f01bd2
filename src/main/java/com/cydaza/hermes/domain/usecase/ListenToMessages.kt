/*
 * Subscribes the room's current user to the room's chat through the configured chat provider, and
 * forwards only newly added messages to the caller's callback.
 */
package com.cydaza.hermes.domain.usecase

import com.cydaza.hermes.domain.configuration.HermesConfiguration
import com.cydaza.hermes.domain.model.ChatRoom
import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.domain.provider.ChatProvider

class ListenToMessages(
    private val chatRoom: ChatRoom,
    private val configuration: HermesConfiguration,
    private val sendMessageReceivedEvent: SendMessageReceivedEvent
) {
  operator fun invoke(onMessage: (Message) -> Unit) {
    configuration.chatProvider.listenToMessages(chatRoom.id, chatRoom.currentUser, object : ChatProvider.MessageListener {
      // The caller tracks the message (HermesClient's SendMessageReceivedEvent): tracked once
      override fun onMessageAdded(message: Message) = onMessage(message)

      // Edits and removals are dropped, so onMessage only ever sees each message as it was first
      // added.
      override fun onMessageUpdated(message: Message) = Unit

      override fun onMessageRemoved(message: Message) = Unit
    })
  }
}
