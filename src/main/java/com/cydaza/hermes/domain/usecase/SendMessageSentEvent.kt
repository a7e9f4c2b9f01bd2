/*
 * Reports a sent message, with this room's id, to the configured analytics tracker; the call is
 * skipped when no tracker is configured.
 */
package com.cydaza.hermes.domain.usecase

import com.cydaza.hermes.domain.configuration.HermesConfiguration
import com.cydaza.hermes.domain.model.ChatRoom
import com.cydaza.hermes.domain.model.Message

class SendMessageSentEvent(
    private val chatRoom: ChatRoom,
    private val configuration: HermesConfiguration
) {
  operator fun invoke(message: Message) {
    configuration.analyticsTracker?.trackMessageSent(chatRoom.id, message)
  }
}
