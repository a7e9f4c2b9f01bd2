/*
 * Reports a received-message analytics event. The event repository is consulted first, so a
 * message it reports as already triggered produces no event.
 */
package com.cydaza.hermes.domain.usecase

import com.cydaza.hermes.domain.configuration.HermesConfiguration
import com.cydaza.hermes.domain.repository.EventRepository
import com.cydaza.hermes.domain.extensions.isReceivedMessage
import com.cydaza.hermes.domain.model.ChatRoom
import com.cydaza.hermes.domain.model.Message

class SendMessageReceivedEvent(
    private val chatRoom: ChatRoom,
    private val configuration: HermesConfiguration,
    private val eventRepository: EventRepository
) {
  operator fun invoke(message: Message) {
    val alreadyTriggered = eventRepository.isSentMessageEventTriggered(message.id)
    // Returning here also skips the cleanup below, so pruning only runs for messages not yet
    // triggered.
    if (alreadyTriggered) return
    eventRepository.clearTriggeredMessagesIfNecessary()
    // The repository check and cleanup run for every message, but only messages passing this test
    // reach the tracker.
    if (message.isReceivedMessage(chatRoom.currentUser.id)) {
      configuration.analyticsTracker?.trackMessageReceived(chatRoom.id, message)
    }
  }
}
