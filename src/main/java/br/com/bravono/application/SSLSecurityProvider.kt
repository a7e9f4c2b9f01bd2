package br.com.bravono.application

import android.content.Context
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter
import com.google.android.gms.security.ProviderInstaller

object SSLSecurityProvider {

    // Installs an up-to-date security provider through Google Play services
    fun update(context: Context) {
        try {
            ProviderInstaller.installIfNeeded(context)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }

    }
}
