/*
 * Holds the active chat room and links its message stream to event sending and notifications.
 * configureChatRoom stores the room and builds a SendMessageReceivedEvent backed by per-room
 * shared-preference tracking. It also starts one message listener that passes each message to that
 * sender and posts a notification for messages the current user did not send.
 * finishCurrentChatRoom drops the room and both use cases, so a later configure starts a fresh
 * listener.
 */
package com.cydaza.hermes.domain.configuration

import android.annotation.SuppressLint
import android.content.Context
import com.cydaza.hermes.data.datasource.LocalEventDataSource
import com.cydaza.hermes.data.repository.DefaultEventRepository
import com.cydaza.hermes.domain.extensions.getMessageText
import com.cydaza.hermes.domain.extensions.isReceivedMessage
import com.cydaza.hermes.domain.extensions.takeIfChatRoomIsConfigured
import com.cydaza.hermes.domain.model.ChatRoom
import com.cydaza.hermes.domain.usecase.ListenToMessages
import com.cydaza.hermes.domain.usecase.SendMessageReceivedEvent
import com.cydaza.hermes.presentation.chat.di.Injector
import com.cydaza.hermes.presentation.extension.createHermesNotification
import com.cydaza.hermes.presentation.extension.dismissHermesNotifications

public class HermesClient(
    private val context: Context,
    public val configuration: HermesConfiguration,
    currentChatRoom: ChatRoom? = null
) {
    private var sendOnMessageReceivedEvent: SendMessageReceivedEvent? = null
    private var listenToMessages: ListenToMessages? = null

    public var currentChatRoom: ChatRoom? = currentChatRoom
        internal set

    /**
     * Must run after currentClient points at this client, because
     * initializeSendOnMessageReceivedEvent reads the room through currentClient. checkNotNull
     * throws IllegalStateException if that client or its room is null, including when chatRoom
     * here is null.
     */
    internal fun configureChatRoom(chatRoom: ChatRoom?) {
        currentChatRoom = chatRoom
        initializeSendOnMessageReceivedEvent()

        // Only one listener is created per session, and its closure captures this chatRoom. A
        // later call with another room keeps the old listener until finishCurrentChatRoom sets it
        // back to null.
        if (chatRoom != null && listenToMessages == null) {
            listenToMessages = Injector.provideListenToMessages(chatRoom, configuration, context)
            listenToMessages?.invoke {
                sendOnMessageReceivedEvent?.invoke(it)
                if (it.isReceivedMessage(chatRoom.currentUser.id)) {
                    // A missing message text or room title falls back to an empty string.
                    context.createHermesNotification(it.getMessageText() ?: "", chatRoom.title ?: "", chatRoom.avatarUrl)
                }
            }
        }
    }

    public fun finishCurrentChatRoom() {
        currentChatRoom = null
        sendOnMessageReceivedEvent = null
        listenToMessages = null
        context.dismissHermesNotifications()
    }

    public fun destroy() {
        // Clears tracked messages through the configuration's repository before the static
        // reference is released.
        configuration.eventRepository.clearTriggeredMessagesIfNecessary()
        currentClient = null
        currentChatRoom = null
        context.dismissHermesNotifications()
    }

    private fun initializeSendOnMessageReceivedEvent() {
        takeIfChatRoomIsConfigured { chat, configuration ->
            context.getSharedPreferences("TRACKED_MESSAGES_PREFERENCES", Context.MODE_PRIVATE)?.let { sharedPreferences ->
                sendOnMessageReceivedEvent = SendMessageReceivedEvent(
                    chatRoom = chat,
                    configuration = configuration,
                    eventRepository = DefaultEventRepository(LocalEventDataSource(chat, sharedPreferences)))
            }
        }
    }

    public companion object {
        @SuppressLint("StaticFieldLeak")
        public var currentClient: HermesClient? = null
    }
}
