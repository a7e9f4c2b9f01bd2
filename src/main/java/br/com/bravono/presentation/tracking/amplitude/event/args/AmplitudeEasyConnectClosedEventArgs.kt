/*
 * Event arguments whose only override is the fixed name easy_connect_closed.
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

class AmplitudeEasyConnectClosedEventArgs : AmplitudeEventArgs {
    override val name = "easy_connect_closed"
}
