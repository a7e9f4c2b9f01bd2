/*
 * Builds the chat's use cases and presenter by hand, linking each repository to its data source.
 * provideListenToMessages chains a preferences-backed event data source through a repository into
 * the received-event sender that ListenToMessages needs. provideChatPresenter gives one shared
 * message repository to the append, update and remove use cases and builds each event sender from
 * the same room and configuration.
 */
package com.cydaza.hermes.presentation.chat.di

import android.content.Context
import com.cydaza.hermes.data.datasource.LocalEventDataSource
import com.cydaza.hermes.data.datasource.LocalMessageDataSource
import com.cydaza.hermes.data.repository.DefaultEventRepository
import com.cydaza.hermes.data.repository.DefaultMessageRepository
import com.cydaza.hermes.domain.configuration.HermesConfiguration
import com.cydaza.hermes.domain.model.ChatRoom
import com.cydaza.hermes.domain.usecase.AppendChatRoomMessage
import com.cydaza.hermes.domain.usecase.ListenToMessages
import com.cydaza.hermes.domain.usecase.RemoveChatRoomMessage
import com.cydaza.hermes.domain.usecase.SendChatClosedEvent
import com.cydaza.hermes.domain.usecase.SendChatOpenedEvent
import com.cydaza.hermes.domain.usecase.SendMessage
import com.cydaza.hermes.domain.usecase.SendMessageReceivedEvent
import com.cydaza.hermes.domain.usecase.SendMessageSentEvent
import com.cydaza.hermes.domain.usecase.SendPhoneClickedEvent
import com.cydaza.hermes.domain.usecase.UpdateChatRoomMessage
import com.cydaza.hermes.presentation.chat.ChatPresenter
import com.cydaza.hermes.presentation.chat.ChatView

object Injector {

    fun provideListenToMessages(chatRoom: ChatRoom, configuration: HermesConfiguration, context: Context): ListenToMessages? {
        // Private preferences file that backs LocalEventDataSource. If it comes back null, no
        // listener is built and the caller gets null.
        val sharedPreferences = context.getSharedPreferences("TRACKED_MESSAGES_PREFERENCES", Context.MODE_PRIVATE)
        if (sharedPreferences != null) {
            val messageReceivedEventDataSource = LocalEventDataSource(chatRoom, sharedPreferences)
            val eventRepository = DefaultEventRepository(messageReceivedEventDataSource)
            val sendMessageReceivedEvent = SendMessageReceivedEvent(chatRoom, configuration, eventRepository)
            return ListenToMessages(chatRoom, configuration, sendMessageReceivedEvent)
        }
        return null
    }

    /**
     * Unlike the received-message sender, this event sender is built without any event repository.
     */
    fun provideSendChatOpenedEvent(chatRoom: ChatRoom, configuration: HermesConfiguration): SendChatOpenedEvent =
            SendChatOpenedEvent(chatRoom, configuration)


    fun provideChatPresenter(view: ChatView, chatRoom: ChatRoom, configuration: HermesConfiguration): ChatPresenter {
        // Each call makes a new LocalMessageDataSource. The append, update and remove use cases
        // below all share this one repository.
        val messageRepository = DefaultMessageRepository(LocalMessageDataSource())
        return ChatPresenter(view, chatRoom, configuration,
                AppendChatRoomMessage(messageRepository),
                UpdateChatRoomMessage(messageRepository),
                RemoveChatRoomMessage(messageRepository),
                SendMessage(chatRoom, configuration),
                SendPhoneClickedEvent(chatRoom, configuration),
                SendChatClosedEvent(chatRoom, configuration),
                SendMessageSentEvent(chatRoom, configuration)
        )
    }


}
