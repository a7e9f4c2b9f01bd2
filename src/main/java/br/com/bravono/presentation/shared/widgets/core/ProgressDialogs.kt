package br.com.bravono.presentation.shared.widgets.core

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context

/**
 * Builds the waiting dialog shown while the app works: a spinner with a message. The caller
 * shows it and dismisses it.
 */
object ProgressDialogs {

    @JvmStatic
    @JvmOverloads
    fun create(context: Context, message: String, cancelable: Boolean = true): Dialog {
        val dialog = ProgressDialog(context)
        dialog.isIndeterminate = true
        dialog.setMessage(message)
        dialog.setCancelable(cancelable)
        return dialog
    }
}
