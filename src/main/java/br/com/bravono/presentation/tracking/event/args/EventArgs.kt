/*
 * Base of the args a tracker sends; each one carries an event name.
 */
package br.com.bravono.presentation.tracking.event.args

interface EventArgs {
    val name: String
}
