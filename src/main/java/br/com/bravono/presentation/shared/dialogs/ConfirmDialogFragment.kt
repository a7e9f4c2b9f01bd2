/*
 * Builds a two-button confirmation alert from the title, message and button texts that the
 * BaseDialog accessors return. Each button reports its press to whatever actionListener() returns,
 * tagged with requestCode(), so one listener can tell several dialogs apart.
 */
package br.com.bravono.presentation.shared.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog

class ConfirmDialogFragment : BaseDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(activity!!)
                .setTitle(title())
                .setMessage(message())
                .setPositiveButton(positiveText(), object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, which: Int) {
                        // With no listener, the press only does the alert's default dismissal.
                        actionListener()?.onPositiveClick(requestCode())
                    }
                })
                .setNegativeButton(negativeText(), object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, which: Int) {
                        actionListener()?.onNegativeClick(requestCode())
                    }
                })

        // Only outside touches are blocked here; other ways of cancelling are left as they are.
        return builder.create().apply { setCanceledOnTouchOutside(false) }
    }
}
