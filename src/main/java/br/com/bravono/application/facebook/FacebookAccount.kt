/*
 * Logs the user out of Account Kit every time, and out of Facebook Login only when the Android
 * System WebView package is installed.
 */
package br.com.bravono.application.facebook

import android.content.Context
import android.content.pm.PackageManager
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter
import com.facebook.accountkit.AccountKit
import com.facebook.login.LoginManager

object FacebookAccount {
    fun logout(context: Context) {
        AccountKit.logOut()
        if (isGoogleWebViewInstalled(context)) {
            LoginManager.getInstance().logOut()
        }
    }

    /**
     * A missing package throws NameNotFoundException, which is reported and turned into false. Any
     * other exception propagates to the caller.
     */
    private fun isGoogleWebViewInstalled(context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo("com.google.android.webview", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            ErrorReporter.report(e)
            false
        }

    }
}
