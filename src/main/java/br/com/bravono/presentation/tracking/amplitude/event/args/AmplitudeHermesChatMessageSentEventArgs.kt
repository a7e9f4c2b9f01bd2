/*
 * Describes the app-chat_message_sent Amplitude event for a chat Message. Each read of properties
 * builds a JSON object with the name of the message's type under "type" and its text under "text".
 * The class is open, so subclasses may override these members.
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

import com.cydaza.hermes.domain.extensions.getMessageText
import com.cydaza.hermes.domain.extensions.getType
import com.cydaza.hermes.domain.model.Message
import org.json.JSONObject

open class AmplitudeHermesChatMessageSentEventArgs(private val message: Message) : AmplitudeEventArgs {

        private val messageTypeParameterName = "type"
        private val messageTextParameterName = "text"

        override val name: String = "app-chat_message_sent"

        override val properties: JSONObject?
            get() {
                return JSONObject().apply {
                    put(messageTypeParameterName, message.getType().name)

                    put(messageTextParameterName, message.getMessageText())
                }
            }
}
