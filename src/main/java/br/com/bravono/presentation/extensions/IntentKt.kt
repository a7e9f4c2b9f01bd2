/*
 * Reads a string extra with a fallback, and adds flags in place, returning the same intent so
 * calls chain: newTask().clearTask().launch(activity).
 */
package br.com.bravono.presentation.extensions

import android.app.Activity
import android.content.Intent

fun Intent.getStringValue(extra: String, defaultValue: String) = when {
    hasExtra(extra) -> getStringExtra(extra)
    else -> defaultValue
}

fun Intent.clearTask(): Intent {
    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
    return this
}

fun Intent.newTask(): Intent {
    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return this
}

fun Intent.clearTop(): Intent {
    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    return this
}

fun Intent.launch(activity: Activity) {
    activity.startActivity(this)
}
