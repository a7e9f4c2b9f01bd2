/*
 * Extends EventArgs with optional JSON properties, which are null unless an implementer overrides
 * them.
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

import br.com.bravono.presentation.tracking.event.args.EventArgs
import org.json.JSONObject

interface AmplitudeEventArgs : EventArgs {
    val properties: JSONObject?
        get() = null
}
