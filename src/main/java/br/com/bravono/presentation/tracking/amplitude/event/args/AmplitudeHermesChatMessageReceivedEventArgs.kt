/*
 * Event arguments whose only override is the fixed name app-chat_message_received.
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

class AmplitudeHermesChatMessageReceivedEventArgs : AmplitudeEventArgs {
    override val name = "app-chat_message_received"
}
