/*
 * Decides whether chat information is shown. It is true only when the room has non-blank
 * information and the configuration enables it.
 */
package com.cydaza.hermes.presentation.chat

import com.cydaza.hermes.domain.configuration.HermesConfiguration
import com.cydaza.hermes.domain.model.ChatRoom

internal class ChatActivitySetChatInformationClosure(private val configuration: HermesConfiguration, private val chatRoom: ChatRoom) : () -> Boolean {

    override fun invoke(): Boolean = !chatRoom.information
            .isNullOrBlank() && configuration.isInformationEnabled
}
