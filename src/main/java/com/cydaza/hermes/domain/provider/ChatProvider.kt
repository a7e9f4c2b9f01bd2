/*
 * The backend the chat talks to. It sends messages, listens to one chat for a user, and adds or
 * removes listeners that are told about added, updated and removed messages.
 */
package com.cydaza.hermes.domain.provider

import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.domain.model.User

interface ChatProvider {

    fun destroy()

    fun sendMessage(chatId: String, message: Message)

    fun listenToMessages(chatId: String, user: User, messageListener: MessageListener)

    fun addMessageListener(messageListener: MessageListener)

    fun removeMessageListener(messageListener: MessageListener)

    interface MessageListener {

        fun onMessageAdded(message: Message)

        fun onMessageUpdated(message: Message)

        fun onMessageRemoved(message: Message)
    }
}
