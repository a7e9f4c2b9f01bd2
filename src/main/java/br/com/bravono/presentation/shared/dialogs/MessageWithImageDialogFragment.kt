/*
 * Shows an alert built from a custom layout that holds an optional image above a message. It has
 * one OK button that reports requestCode() to onPositiveClick on whatever actionListener()
 * returns. The image is set only when imageId() is positive. Otherwise the ImageView keeps
 * whatever the layout gives it.
 */
package br.com.bravono.presentation.shared.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zebstudios.yaxi.R

class MessageWithImageDialogFragment : BaseDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Inflated with a null parent because the builder's setView makes it the alert's content.
        val view = View.inflate(context, R.layout.dialog_simple_message_image, null)
        if (imageId() > 0) {
            view.findViewById<ImageView>(R.id.dialog_image).apply {
                // If the view has no context, null is passed, which clears the image instead of
                // loading one.
                setImageDrawable(view.context?.let { ContextCompat.getDrawable(it, imageId()) })
            }
        }

        view.findViewById<TextView>(R.id.dialog_message).text = message()

        // activity!! throws if the fragment is not attached when the dialog is built.
        val builder = AlertDialog.Builder(activity!!)
                .setView(view)
                .setPositiveButton(R.string.ok, object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, which: Int) {
                        actionListener()?.onPositiveClick(requestCode())
                    }
                })

        return builder.create()
    }
}
