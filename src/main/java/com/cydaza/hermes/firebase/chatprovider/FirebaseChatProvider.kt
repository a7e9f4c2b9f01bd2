/*
 * Adapts Firestore-backed use cases to ChatProvider, taking them once from the given Injector or
 * from a DefaultInjector built from the Firebase settings. listenToMessages records the current
 * chat, registers the user and opens one snapshot subscription whose added, updated and removed
 * callbacks fan out to every entry of messageListeners. A listener added later first receives the
 * chat's existing messages. destroy ends the subscription and forgets the chat and listeners.
 */
package com.cydaza.hermes.firebase.chatprovider

import android.content.Context
import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.domain.model.User
import com.cydaza.hermes.domain.provider.ChatProvider
import com.cydaza.hermes.firebase.di.DefaultInjector
import com.cydaza.hermes.firebase.di.Injector
import com.cydaza.hermes.firebase.usecase.GetFirebaseMessages
import com.cydaza.hermes.firebase.usecase.ListenToFirebaseMessages
import com.cydaza.hermes.firebase.usecase.RegisterFirebaseUser
import com.cydaza.hermes.firebase.usecase.SendFirebaseMessage
import com.google.firebase.firestore.ListenerRegistration

class FirebaseChatProvider(
    context: Context,
    firebaseApiKey: String,
    firebaseAppName: String,
    firebaseApplicationId: String,
    firebaseProjectId: String,
    firebaseStorageBucket: String,
    private val chatCollection: String = DEFAULT_CHAT_COLLECTION,
    injector: Injector = DefaultInjector(
        context,
        chatCollection,
        firebaseApiKey,
        firebaseAppName,
        firebaseApplicationId,
        firebaseProjectId,
        firebaseStorageBucket
    )
) : ChatProvider {

    /**
     * Duplicates are kept, so a listener added twice receives each event twice, and
     * removeMessageListener drops only one copy.
     */
    var messageListeners: MutableList<ChatProvider.MessageListener> = ArrayList()
    private var snapshotListener: ListenerRegistration? = null
    private var currentChatId: String? = null

    private val sendFirebaseMessage: SendFirebaseMessage = injector.provideSendFirebaseMessage()
    private val listenToFirebaseMessages: ListenToFirebaseMessages = injector.provideListenToFirebaseMessages()
    private val registerFirebaseUser: RegisterFirebaseUser = injector.provideRegisterFirebaseUser()
    private val getFirebaseMessages: GetFirebaseMessages = injector.provideGetFirebaseMessages()


    /**
     * These lambdas read messageListeners when an event arrives, so listeners added after the
     * subscription opened still get later events.
     */
    private val onMessageAdded: (Message) -> Unit = { message ->
        notifyEvent(messageListeners) { onMessageAdded(message) }
    }

    private val onMessageUpdated: (Message) -> Unit = { message ->
        notifyEvent(messageListeners) { onMessageUpdated(message) }
    }

    private val onMessageRemoved: (Message) -> Unit = { message ->
        notifyEvent(messageListeners) { onMessageRemoved(message) }
    }

    private fun <T> notifyEvent(list: List<T>, action: T.() -> Unit) {
        list.forEach(action)
    }

    override fun destroy() {
        currentChatId = null
        messageListeners.clear()
        // The safe call covers destroy being called before any listenToMessages.
        snapshotListener?.remove()
    }

    override fun sendMessage(chatId: String, message: Message) {
        sendFirebaseMessage(chatId, chatCollection, message)
    }

    override fun listenToMessages(chatId: String, user: User, messageListener: ChatProvider.MessageListener) {
        currentChatId = chatId

        messageListeners.add(messageListener)

        registerFirebaseUser(chatId, user)

        // Dropping the earlier registration keeps one subscription open, so switching chats stops
        // events from the old chat.
        snapshotListener?.remove()
        snapshotListener = listenToFirebaseMessages.listen(
            chatId,
            chatCollection,
            onMessageAdded,
            onMessageUpdated,
            onMessageRemoved
        )
    }

    override fun addMessageListener(messageListener: ChatProvider.MessageListener) {
        messageListeners.add(messageListener)
        // Replay the messages of the chat being listened to, if any, to the new listener
        currentChatId?.also { chatId ->
            getFirebaseMessages.getMessages(chatId, chatCollection) { messages ->
                messages.forEach { message ->
                    messageListener.onMessageAdded(message)
                }
            }
        }
    }

    override fun removeMessageListener(messageListener: ChatProvider.MessageListener) {
        messageListeners.remove(messageListener)
    }

    companion object {
        const val DEFAULT_CHAT_COLLECTION = "chats"
    }
}
