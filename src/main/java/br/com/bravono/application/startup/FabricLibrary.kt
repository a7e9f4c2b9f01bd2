/*
 * Startup Library that rejects any non-Application Context with IllegalArgumentException and
 * otherwise passes it to FabricManager.init.
 */
package br.com.bravono.application.startup

import android.app.Application
import android.content.Context
import br.com.bravono.infrastructure.service.analytics.FabricManager

class FabricLibrary : Library {
    override fun setUp(context: Context) {
        if (context !is Application)
            throw IllegalArgumentException("context must be an application")

        FabricManager.init(context)
    }
}
