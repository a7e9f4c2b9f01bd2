/*
 * Activity helpers to hide the soft keyboard and to open the dialer with a number filled in.
 */
package com.cydaza.hermes.presentation.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.cydaza.hermes.R

fun Activity.hideKeyboard(viewToReceiveFocus: View) {
    // Focus moves here first, so currentFocus is normally this view. If nothing is focused, the
    // keyboard stays.
    viewToReceiveFocus.requestFocus()
    currentFocus?.let { currentFocusView ->
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(currentFocusView.windowToken, 0)
    }
}

fun Activity.openPhoneApplication(phoneNumber: String) {
    try {
        // ACTION_DIAL only fills in the dialer. A blank number gives a null Uri, and launch errors
        // are logged, not thrown.
        val intent = Intent(Intent.ACTION_DIAL, phoneNumber.toCallUri(this))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    } catch (exception: Exception) {
        Log.e("HERMES_LOG", "Error calling to this phone number: $phoneNumber", exception)
    }
}

private fun String.toCallUri(context: Context): Uri? {
    if (isBlank()) return null
    return if (context.resources.getBoolean(R.bool.hermes_remove_ddd_before_calling)) {
        // Removes parenthesized digit groups and the spaces after them: "(11) 98765-4321" becomes
        // tel:98765-4321.
        Uri.parse("tel:" + replace(Regex("(\\(\\d*\\)\\s*)"), ""))
    } else {
        Uri.parse("tel:$this")
    }
}
