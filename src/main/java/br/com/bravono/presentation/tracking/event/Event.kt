/*
 * A trackable event, expressed as the list of event args it produces.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.event.args.EventArgs

interface Event {
    val args: List<EventArgs>
}
