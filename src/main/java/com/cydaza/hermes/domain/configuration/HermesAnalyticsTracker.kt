package com.cydaza.hermes.domain.configuration

import com.cydaza.hermes.domain.model.Message

// Implemented by the host app to send the chat's analytics events
interface HermesAnalyticsTracker {

    fun trackChatOpened(chatId: String)

    fun trackChatClosed(chatId: String)

    fun trackPhoneClicked(chatId: String)

    fun trackMessageSent(chatId: String, message: Message)

    fun trackMessageReceived(chatId: String, message: Message)
}
