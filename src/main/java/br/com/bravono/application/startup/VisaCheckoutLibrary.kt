/*
 * Startup Library that turns off the Visa Checkout SDK's fingerprint option by writing false into
 * that SDK's private SharedPreferences file.
 */
package br.com.bravono.application.startup

import android.content.Context

class VisaCheckoutLibrary : Library {
    override fun setUp(context: Context) {
        disableVisaCheckoutFingerPrint(context)
    }

    private fun disableVisaCheckoutFingerPrint(context: Context) {
        val vcoSdkPrefs = context.getSharedPreferences(VISA_CHECKOUT_SDK_PREFS, Context.MODE_PRIVATE)
        val editor = vcoSdkPrefs.edit()
        editor.putBoolean(VISA_CHECKOUT_SDK_IS_FINGER_PRINT_ENABLED, false)
        // apply commits in memory at once and writes to disk in the background, so setUp does not
        // block on file I/O.
        editor.apply()
    }

    companion object {
        private const val VISA_CHECKOUT_SDK_PREFS = "visacheckoutsdk"
        private const val VISA_CHECKOUT_SDK_IS_FINGER_PRINT_ENABLED = "vco_is_finger_print_enabled"
    }
}
