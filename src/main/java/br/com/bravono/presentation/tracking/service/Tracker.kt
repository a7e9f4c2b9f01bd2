/*
 * Declares a sender whose Args type limits each tracker to one args family.
 */
package br.com.bravono.presentation.tracking.service

import android.content.pm.PackageManager
import br.com.bravono.presentation.tracking.event.args.EventArgs
import org.json.JSONException

interface Tracker<Args : EventArgs> {
    /**
     * The annotation only shows these checked exceptions to Java callers, since Kotlin never
     * forces callers to catch them.
     */
    @Throws(PackageManager.NameNotFoundException::class, JSONException::class)
    fun sendEvent(args: Args)
}
