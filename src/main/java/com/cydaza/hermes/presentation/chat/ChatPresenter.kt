/*
 * Drives the chat screen. start fills the view from the room and configuration and subscribes to
 * the chat provider, and destroy unsubscribes, so the two must be called as a pair. Incoming
 * added, updated and removed messages each go through the matching use case, whose resulting list
 * replaces the view's messages. Outgoing text or suggestions get a random id, are sent and
 * tracked, and are then appended locally the same way as incoming ones.
 */
package com.cydaza.hermes.presentation.chat

import com.cydaza.hermes.domain.configuration.HermesConfiguration
import com.cydaza.hermes.domain.model.ChatRoom
import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.domain.model.MessageSuggestion
import com.cydaza.hermes.domain.provider.ChatProvider
import com.cydaza.hermes.domain.usecase.AppendChatRoomMessage
import com.cydaza.hermes.domain.usecase.RemoveChatRoomMessage
import com.cydaza.hermes.domain.usecase.SendChatClosedEvent
import com.cydaza.hermes.domain.usecase.SendMessage
import com.cydaza.hermes.domain.usecase.SendMessageSentEvent
import com.cydaza.hermes.domain.usecase.SendPhoneClickedEvent
import com.cydaza.hermes.domain.usecase.UpdateChatRoomMessage
import java.util.UUID

class ChatPresenter(
    private val view: ChatView,
    private val chatRoom: ChatRoom,
    private val configuration: HermesConfiguration,
    private val appendChatRoomMessage: AppendChatRoomMessage,
    private val updateChatRoomMessage: UpdateChatRoomMessage,
    private val removeChatRoomMessage: RemoveChatRoomMessage,
    private val sendChatMessage: SendMessage,
    private val sendPhoneClickedEvent: SendPhoneClickedEvent,
    private val sendChatClosedEvent: SendChatClosedEvent,
    private val sendMessageSentEvent: SendMessageSentEvent
) : ChatProvider.MessageListener {

    fun start() {
        view.setChatInformation(chatRoom, configuration)
        view.setFreeTextEnabled(configuration.isFreeTextEnabled)
        view.setSuggestions(configuration.messageSuggestions)
        // The provider replays the messages already received to a new listener
        configuration.chatProvider.addMessageListener(this)
    }

    /**
     * This runs on every pause, so pausing twice calls sendChatClosedEvent twice.
     */
    fun pause() {
        sendChatClosedEvent()
    }

    fun destroy() {
        configuration.chatProvider.removeMessageListener(this)
    }

    fun sendMessage(text: String) {
        // Blank text such as "  " is dropped before an id is made and before anything is sent or
        // tracked.
        if (text.isBlank()) return
        send(Message(UUID.randomUUID().toString(), text, sender = chatRoom.currentUser))
    }

    fun sendSuggestion(messageSuggestion: MessageSuggestion) {
        send(Message(UUID.randomUUID().toString(), null, messageSuggestion, chatRoom.currentUser))
    }

    fun onPhoneClick() {
        // The click is tracked even when the room has no information; the call only happens when
        // that information is set.
        sendPhoneClickedEvent()
        chatRoom.information?.let { view.doPhoneCall(it) }
    }

    override fun onMessageAdded(message: Message) {
        appendChatRoomMessage(message) { view.setMessages(it) }
    }

    override fun onMessageUpdated(message: Message) {
        updateChatRoomMessage(message) { view.setMessages(it) }
    }

    override fun onMessageRemoved(message: Message) {
        removeChatRoomMessage(message) { view.setMessages(it) }
    }

    private fun send(message: Message) {
        sendChatMessage(message)
        sendMessageSentEvent(message)
        // Appending locally right after sending lets the view show the message without waiting for
        // the provider to report it.
        appendChatRoomMessage(message) { view.setMessages(it) }
    }
}
