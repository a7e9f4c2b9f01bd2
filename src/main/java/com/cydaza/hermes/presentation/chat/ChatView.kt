/*
 * What the presenter needs from the screen: the set-up calls made once by start, the whole message
 * list after every change, and placing a phone call.
 */
package com.cydaza.hermes.presentation.chat

import com.cydaza.hermes.domain.configuration.HermesConfiguration
import com.cydaza.hermes.domain.model.ChatRoom
import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.domain.model.MessageSuggestion

interface ChatView {

    fun setSuggestions(messageSuggestions: List<MessageSuggestion>?)

    fun setChatInformation(chatRoom: ChatRoom, configuration: HermesConfiguration)

    fun setFreeTextEnabled(enabled: Boolean)

    fun setMessages(messages: List<Message>)

    fun doPhoneCall(phoneNumber: String)
}
