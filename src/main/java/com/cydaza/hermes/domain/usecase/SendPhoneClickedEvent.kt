/*
 * Reports a phone click in this chat room to the configured analytics tracker, doing nothing when
 * none is set.
 */
package com.cydaza.hermes.domain.usecase

import com.cydaza.hermes.domain.configuration.HermesConfiguration
import com.cydaza.hermes.domain.model.ChatRoom

class SendPhoneClickedEvent(
    private val chatRoom: ChatRoom,
    private val configuration: HermesConfiguration
) {
  operator fun invoke() {
    configuration.analyticsTracker?.trackPhoneClicked(chatRoom.id)
  }
}
