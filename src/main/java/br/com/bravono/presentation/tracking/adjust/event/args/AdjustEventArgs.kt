/*
 * Argument contract for Adjust events; properties default to empty unless an implementation
 * overrides them.
 */
package br.com.bravono.presentation.tracking.adjust.event.args

import br.com.bravono.presentation.tracking.event.args.EventArgs

interface AdjustEventArgs: EventArgs {
    fun getProperties(): Map<String, String> {
        return emptyMap()
    }
}
