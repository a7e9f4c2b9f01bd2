/*
 * Keeps one chat client for the whole process in HermesClient.currentClient, so every call here
 * goes through that shared slot. startChat first closes any client for another ride, then builds a
 * chat room and configuration from the ride, the stored customer and the app's message
 * suggestions, sets the new client as current, configures its room and opens the chat. openChat
 * only does something after a client with a room has been set, and closeChat tears down the
 * current client's chat provider and then the client itself. ChatTracker forwards the chat's
 * analytics callbacks to the app's tracker.
 */
package br.com.bravono.presentation.ride.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import br.com.bravono.application.EasyApp
import br.com.bravono.domain.ride.model.Ride2
import br.com.bravono.presentation.home.Injector
import br.com.bravono.presentation.tracking.event.HermesChatMessageReceivedEvent
import br.com.bravono.presentation.tracking.event.HermesChatMessageSentEvent
import br.com.bravono.presentation.tracking.event.HermesChatOpenedEvent
import br.com.bravono.presentation.tracking.event.HermesChatPhoneOpenedEvent
import br.com.bravono.presentation.tracking.EasyTracker
import com.cydaza.hermes.data.datasource.LocalEventDataSource
import com.cydaza.hermes.data.repository.DefaultEventRepository
import com.cydaza.hermes.domain.configuration.HermesAnalyticsTracker
import com.cydaza.hermes.domain.configuration.HermesClient
import com.cydaza.hermes.domain.configuration.HermesConfiguration
import com.cydaza.hermes.domain.configuration.HermesTheme
import com.cydaza.hermes.domain.model.ChatRoom
import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.domain.model.MessageSuggestion
import com.cydaza.hermes.domain.model.User
import com.cydaza.hermes.firebase.chatprovider.FirebaseChatProvider
import com.cydaza.hermes.presentation.chat.ChatActivity
import com.zebstudios.yaxi.R

/**
 * The ride's way into the chat with its driver: builds the chat client for the ride and opens
 * the chat screen.
 */
object ChatLauncher {

    /**
     * The Firebase values are passed to FirebaseChatProvider in startChat. SOURCE_APP marks the
     * current user as the passenger side of the chat.
     */
    private const val FIREBASE_API_KEY = "YOUR_FIREBASE_API_KEY"
    private const val FIREBASE_APP_NAME = "hermes"
    private const val FIREBASE_APPLICATION_ID = "YOUR_FIREBASE_APPLICATION_ID"
    private const val FIREBASE_PROJECT_ID = "YOUR_FIREBASE_PROJECT_ID"
    private const val FIREBASE_STORAGE_BUCKET = "YOUR_FIREBASE_STORAGE_BUCKET"
    private const val SOURCE_APP = "passenger"
    /**
     * The name of the private shared preferences file behind LocalEventDataSource.
     */
    private const val TRACKED_MESSAGES_PREFERENCES = "TRACKED_MESSAGES_PREFERENCES"

    /**
     * Configures the chat room of the ride (its id, the customer and the driver) and opens it.
     * Nothing is done when the ride has no driver yet or its chat is already configured.
     */
    @JvmStatic
    fun startChat(ride: Ride2?, activity: Activity?, tracker: EasyTracker) {
        // A missing activity, ride id or driver ends the call early, so a ride without an offer
        // gets no chat.
        val context = activity?.applicationContext ?: return
        val rideId = ride?.id ?: return
        val driver = ride.offer?.driver ?: return

        // For the ride that is already current, the existing client is kept, and the chat screen
        // is not opened again either.
        if (HermesClient.currentClient?.currentChatRoom?.id == rideId) {
            return
        }
        // The previous ride's client is torn down before the new one takes its place in the shared
        // slot.
        closeChat()

        // A missing customer gives the chat user an empty id and name and no photo.
        val customer = Injector.provideCustomerRepository(context).getCustomer()
        val chatRoom = ChatRoom(
                id = rideId,
                currentUser = User(customer?.id ?: "", customer?.name ?: "", SOURCE_APP, customer?.photoUrl),
                title = driver.name,
                avatarUrl = driver.photoUrl,
                information = driver.phone
        )

        val preferences = context.getSharedPreferences(TRACKED_MESSAGES_PREFERENCES, Context.MODE_PRIVATE)
        // Messages without text are dropped from the suggestions before the rest become
        // MessageSuggestions.
        val configuration = HermesConfiguration(
                chatProvider = FirebaseChatProvider(context, FIREBASE_API_KEY, FIREBASE_APP_NAME,
                        FIREBASE_APPLICATION_ID, FIREBASE_PROJECT_ID, FIREBASE_STORAGE_BUCKET),
                eventRepository = DefaultEventRepository(LocalEventDataSource(chatRoom, preferences)),
                theme = HermesTheme(R.style.AppTheme),
                analyticsTracker = ChatTracker(tracker),
                messageSuggestions = EasyApp.getMessages().mapNotNull { it.text }.map { MessageSuggestion(it) },
                notificationIcon = R.drawable.ic_default_notification
        )

        val client = HermesClient(context, configuration, chatRoom)
        // The client is made current before openChat runs, because openChat reads the room from
        // the current client.
        HermesClient.currentClient = client
        client.configureChatRoom(chatRoom)

        openChat(activity)
    }

    /**
     * Opens the chat screen of the configured ride chat, if there is one.
     */
    @JvmStatic
    fun openChat(activity: Activity?) {
        // With no activity, or no configured room, nothing is opened.
        if (activity == null || HermesClient.currentClient?.currentChatRoom == null) {
            return
        }
        activity.startActivity(Intent(activity, ChatActivity::class.java))
    }

    /**
     * Stops listening to the ride chat and forgets it.
     */
    @JvmStatic
    fun closeChat() {
        // The chat provider is destroyed before the client that holds it. When no client is
        // current, nothing happens.
        HermesClient.currentClient?.let {
            it.configuration.chatProvider.destroy()
            it.destroy()
        }
    }

    // Sends the chat's analytics events through the app's tracker
    private class ChatTracker(private val tracker: EasyTracker) : HermesAnalyticsTracker {

        override fun trackChatOpened(chatId: String) = tracker.send(HermesChatOpenedEvent())

        /**
         * Closing the chat sends no event.
         */
        override fun trackChatClosed(chatId: String) {}

        override fun trackPhoneClicked(chatId: String) = tracker.send(HermesChatPhoneOpenedEvent())

        override fun trackMessageSent(chatId: String, message: Message) = tracker.send(HermesChatMessageSentEvent(message))

        /**
         * Unlike the sent-message event, the received-message event does not carry the message.
         */
        override fun trackMessageReceived(chatId: String, message: Message) = tracker.send(HermesChatMessageReceivedEvent())
    }
}
