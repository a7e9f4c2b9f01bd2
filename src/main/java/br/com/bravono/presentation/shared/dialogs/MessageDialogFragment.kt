/*
 * Shows a single-button alert whose OK press hands the request code and the whole arguments Bundle
 * to a listener. The listener is found when the fragment attaches: the parent fragment if there is
 * one, otherwise the host activity. It stays null if that object does not implement
 * OnMessageDialogListener, and the OK press then reports nothing.
 */
package br.com.bravono.presentation.shared.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog

import com.zebstudios.yaxi.R

class MessageDialogFragment : BaseDialog() {

    interface OnMessageDialogListener {
        fun onMessageClick(requestCode: Int, bundle: Bundle?)
    }

    private var onMessageDialogListener: OnMessageDialogListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The lookup runs only for Activity contexts; for any other context the listener stays
        // null.
        if (context is Activity) {
            onMessageDialogListener = if (parentFragment == null) context as? OnMessageDialogListener else parentFragment as? OnMessageDialogListener
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(activity!!)
                .setTitle(title())
                .setMessage(message())
                .setCancelable(false)
                .setPositiveButton(R.string.ok, object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, which: Int) {
                        // Passes arguments rather than single values, so the receiver can read
                        // back any key the factory stored.
                        onMessageDialogListener?.onMessageClick(requestCode(), arguments)
                    }
                })

        return builder.create()
    }
}
