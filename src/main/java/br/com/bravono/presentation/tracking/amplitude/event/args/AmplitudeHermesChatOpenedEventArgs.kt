/*
 * Event arguments whose only override is the fixed name app-chat_opened.
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

class AmplitudeHermesChatOpenedEventArgs : AmplitudeEventArgs {
    override val name = "app-chat_opened"
}
