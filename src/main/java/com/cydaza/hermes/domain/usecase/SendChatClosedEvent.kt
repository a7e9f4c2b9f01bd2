/*
 * Reports that this chat room was closed, identified by its id, to the configured analytics
 * tracker.
 */
package com.cydaza.hermes.domain.usecase

import com.cydaza.hermes.domain.configuration.HermesConfiguration
import com.cydaza.hermes.domain.model.ChatRoom

class SendChatClosedEvent(
    private val chatRoom: ChatRoom,
    private val configuration: HermesConfiguration
) {
  operator fun invoke() {
    // With no tracker configured, the ?. call skips reporting entirely.
    configuration.analyticsTracker?.trackChatClosed(chatRoom.id)
  }
}
