/*
 * Runs the chat screen for a configured chat room: it builds a vertical message list and a
 * horizontal suggestion strip, wires input and buttons to a ChatPresenter, and renders what the
 * presenter pushes back through the ChatView callbacks. Setup happens only inside the
 * takeIfChatRoomIsConfigured block, which supplies the room and configuration. The theme is
 * applied before super.onCreate, and the layout is inflated before any view lookup. Lifecycle
 * callbacks forward pause and destroy to the presenter and toggle a shared visibility flag. Resume
 * also clears Hermes notifications and fires the chat-opened event.
 */
package com.cydaza.hermes.presentation.chat

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.cydaza.hermes.R
import com.cydaza.hermes.domain.configuration.HermesConfiguration
import com.cydaza.hermes.domain.extensions.takeIfChatRoomIsConfigured
import com.cydaza.hermes.domain.model.ChatRoom
import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.domain.model.MessageSuggestion
import com.cydaza.hermes.domain.usecase.SendChatOpenedEvent
import com.cydaza.hermes.presentation.chat.adapter.Adapter
import com.cydaza.hermes.presentation.chat.adapter.type.MessageTypeFactory
import com.cydaza.hermes.presentation.chat.adapter.type.SuggestionTypeFactory
import com.cydaza.hermes.presentation.chat.di.Injector
import com.cydaza.hermes.presentation.extension.dismissHermesNotifications
import com.cydaza.hermes.presentation.extension.hideKeyboard
import com.cydaza.hermes.presentation.extension.loadRoundedImage
import com.cydaza.hermes.presentation.extension.openPhoneApplication
import com.cydaza.hermes.presentation.extension.scrollToLastPosition
import com.cydaza.hermes.presentation.extension.setOnTextChangeListener
import com.cydaza.hermes.presentation.extension.showIf

class ChatActivity : Activity(), Adapter.OnItemClickListener<MessageSuggestion>, ChatView {
    private lateinit var presenter: ChatPresenter
    private lateinit var sendChatOpenedEvent: SendChatOpenedEvent

    /**
     * Both adapters stay null until the configured block in onCreate creates them, so every use
     * goes through safe calls.
     */
    private var messagesAdapter: Adapter<Message>? = null
    private var suggestionsAdapter: Adapter<MessageSuggestion>? = null

    companion object {
        /**
         * Process-wide flag that is true only between onResume and onPause, readable from outside
         * the activity to tell whether the chat is on screen.
         */
        var isActivityVisible = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        takeIfChatRoomIsConfigured { chatRoom, configuration ->
            setCustomTheme(configuration)
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_chat)
            // The message field starts empty, so sending starts disabled; onMessageTextChange
            // turns it on once the text is non-blank.
            findViewById<ImageButton>(R.id.imageButtonChatSendMessage).isEnabled = false

            setupViewListeners()
            setupMessageRecyclerView(chatRoom)
            setupSuggestionRecyclerView()
            // Runs while the message adapter is still empty, so the placeholder shows and the list
            // stays hidden until messages arrive.
            setEmptyPlaceholderVisibility()

            // The presenter is created and started only after the views and adapters exist, so any
            // view callbacks it triggers find them ready.
            setupPresenter(chatRoom, configuration)
            sendChatOpenedEvent = Injector.provideSendChatOpenedEvent(chatRoom, configuration)
        }
    }

    override fun onResume() {
        super.onResume()
        isActivityVisible = true
        dismissHermesNotifications()
        sendChatOpenedEvent()
    }

    override fun onPause() {
        // The presenter is paused before the visibility flag is cleared and before the framework
        // pause runs.
        presenter.pause()
        isActivityVisible = false
        super.onPause()
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() = finish()

    override fun onItemClick(item: MessageSuggestion) {
        presenter.sendSuggestion(item)
        // Sending a suggestion also dismisses the keyboard, matching a tap on the background.
        hideKeyboard(findViewById(R.id.editTextChatMessage))
    }

    override fun setSuggestions(messageSuggestions: List<MessageSuggestion>?) {
        // A null list is ignored, leaving the current suggestions on screen.
        messageSuggestions?.let { suggestionsAdapter?.setItems(messageSuggestions.toTypedArray()) }
    }

    override fun setChatInformation(chatRoom: ChatRoom, configuration: HermesConfiguration) {
        findViewById<AppCompatTextView>(R.id.textViewChatTitle).text = chatRoom.title
        findViewById<ImageView>(R.id.imageViewChatAvatar).loadRoundedImage(chatRoom.avatarUrl)
        findViewById<ImageView>(R.id.imageViewChatPhoneButton).showIf(
            ChatActivitySetChatInformationClosure(configuration, chatRoom)
        )
    }

    override fun setFreeTextEnabled(enabled: Boolean) {
        findViewById<RelativeLayout>(R.id.relativeLayoutChatSendMessageContainer)
            .showIf(ChatActivitySetFreeTextEnabledClosure(enabled))
    }

    override fun setMessages(messages: List<Message>) {
        // The block runs after the items are set, so the placeholder check sees the new count. For
        // example, going from 0 to 3 messages hides the placeholder, shows the list and scrolls to
        // the newest message.
        messagesAdapter?.setItems(messages.toTypedArray()) {
            setEmptyPlaceholderVisibility()
            findViewById<RecyclerView>(R.id.recyclerViewChatMessages).scrollToLastPosition()
        }
    }

    override fun doPhoneCall(phoneNumber: String) = openPhoneApplication(phoneNumber)

    private fun setEmptyPlaceholderVisibility() {
        // A null adapter or an empty one both give false; only an existing, non-empty adapter
        // counts as having messages.
        val hasMessage = messagesAdapter?.isEmpty() == false
        findViewById<LinearLayout>(R.id.linearLayoutChatEmptyMessageContainer)
            .showIf(ChatActivitySetEmptyPlaceholderVisibilityClosure(hasMessage))
        findViewById<RecyclerView>(R.id.recyclerViewChatMessages)
            .showIf(ChatActivitySetEmptyPlaceholderVisibilityClosure2(hasMessage))
    }

    private fun onMessageTextChange(editable: Editable) {
        // isBlank treats whitespace-only input as empty, so typing "   " keeps the send button
        // disabled.
        findViewById<ImageButton>(R.id.imageButtonChatSendMessage).isEnabled =
            !editable.isBlank()
    }

    private fun setCustomTheme(configuration: HermesConfiguration) =
        setTheme(configuration.theme.styleRes)

    private fun setupPresenter(chatRoom: ChatRoom, configuration: HermesConfiguration) {
        presenter = Injector.provideChatPresenter(this, chatRoom, configuration)
        presenter.start()
    }

    private fun setupSuggestionRecyclerView() {
        // Suggestions start empty and report taps back to this activity through onItemClick.
        suggestionsAdapter = Adapter(emptyArray(), SuggestionTypeFactory(this))
        suggestionsAdapter?.onItemClickListener = this
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyclerViewChatMessageSuggestions).layoutManager =
            layoutManager
        findViewById<RecyclerView>(R.id.recyclerViewChatMessageSuggestions).adapter =
            suggestionsAdapter
    }

    private fun setupMessageRecyclerView(chatRoom: ChatRoom) {
        // The current user's id is the only room data the message factory receives.
        messagesAdapter = Adapter(emptyArray(), MessageTypeFactory(chatRoom.currentUser.id))
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerViewChatMessages)
            .layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recyclerViewChatMessages).adapter =
            messagesAdapter

    }

    private fun setupViewListeners() {
        // Tapping the background or the empty placeholder dismisses the keyboard without any other
        // action.
        findViewById<RelativeLayout>(R.id.rootView).setOnClickListener {
            hideKeyboard(findViewById(R.id.editTextChatMessage))
        }
        findViewById<ImageView>(R.id.imageViewChatPhoneButton).setOnClickListener {
            presenter.onPhoneClick()
        }
        findViewById<ImageView>(R.id.imageViewChatCloseButton).setOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.linearLayoutChatEmptyMessageContainer).setOnClickListener {
            hideKeyboard(findViewById(R.id.editTextChatMessage))
        }
        val editText = findViewById<AppCompatEditText>(R.id.editTextChatMessage)
        editText.setOnTextChangeListener { onMessageTextChange(it) }
        findViewById<ImageButton>(R.id.imageButtonChatSendMessage).setOnClickListener {
            // The text is read before the field is cleared, so the presenter receives what was
            // typed and the field is empty for the next message.
            presenter.sendMessage(editText.text.toString())
            editText.setText(null)
        }
    }
}
