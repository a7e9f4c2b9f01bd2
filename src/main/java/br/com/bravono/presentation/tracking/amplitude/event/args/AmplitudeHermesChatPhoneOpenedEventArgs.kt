/*
 * Amplitude args named app-chat_phone_opened, adding no properties of their own.
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

class AmplitudeHermesChatPhoneOpenedEventArgs : AmplitudeEventArgs {
    override val name = "app-chat_phone_opened"
}
