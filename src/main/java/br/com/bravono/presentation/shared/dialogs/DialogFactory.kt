/*
 * Creates the dialog fragments with their display data packed into an arguments Bundle, which the
 * framework keeps when it re-creates a fragment. Each method makes a fresh fragment and a fresh
 * Bundle, fills the Bundle through the private Bundle extensions at the bottom, and assigns it
 * before returning. Showing the fragment is left to the caller. Overloads without a title leave
 * ARG_TITLE out of the Bundle.
 */
package br.com.bravono.presentation.shared.dialogs

import android.os.Bundle
import android.support.annotation.DrawableRes

object DialogFactory {

    @JvmStatic
    fun createConfirmDialog(title: CharSequence, message: CharSequence, positiveText: CharSequence, negativeText: CharSequence): ConfirmDialogFragment {
        val confirmDialog = ConfirmDialogFragment()
        val args = Bundle()
        args.let {
            it.setTitle(title)
            it.setMessage(message)
            it.setPositiveText(positiveText)
            it.setNegativeText(negativeText)
        }
        // Assigned before the fragment is returned, so it is set while the fragment is not yet
        // added to any FragmentManager.
        confirmDialog.arguments = args
        return confirmDialog
    }

    @JvmStatic
    fun createConfirmDialog(message: CharSequence, positiveText: CharSequence, negativeText: CharSequence): ConfirmDialogFragment {
        val confirmDialog = ConfirmDialogFragment()
        val args = Bundle()
        // No ARG_TITLE entry is written, unlike the four-argument overload.
        args.let {
            it.setMessage(message)
            it.setPositiveText(positiveText)
            it.setNegativeText(negativeText)
        }
        confirmDialog.arguments = args
        return confirmDialog
    }

    @JvmStatic
    fun createMessageDialog(title: CharSequence, message: CharSequence): MessageDialogFragment {
        val messageDialog = MessageDialogFragment()
        val args = Bundle()
        args.let {
            it.setTitle(title)
            it.setMessage(message)
        }
        messageDialog.arguments = args
        return messageDialog
    }

    @JvmStatic
    fun createMessageDialog(message: CharSequence): MessageDialogFragment {
        val messageDialog = MessageDialogFragment()
        val args = Bundle()
        args.let {
            it.setMessage(message)
        }
        messageDialog.arguments = args
        return messageDialog
    }

    @JvmStatic
    fun createEditDialog(title: CharSequence, message: CharSequence): EditFieldDialog {
        val editDialog = EditFieldDialog()
        val args = Bundle()
        args.let {
            it.setTitle(title)
            it.setMessage(message)
        }
        editDialog.arguments = args
        return editDialog
    }

    @JvmStatic
    fun createDialogWithImage(@DrawableRes viewId: Int, message: CharSequence): MessageWithImageDialogFragment {
        val dialogWithImage = MessageWithImageDialogFragment()
        val args = Bundle()
        args.let {
            // Stored as a plain Int, not a CharSequence. The image dialog loads a drawable only
            // when its imageId() is above 0.
            it.putInt(ARG_IMAGE_ID, viewId)
            it.setMessage(message)
        }
        dialogWithImage.arguments = args
        return dialogWithImage
    }

    /**
     * These extensions keep the key choice in one place, so the factory methods never name a text
     * key directly.
     */
    private fun Bundle.setTitle(value: CharSequence) {
        putCharSequence(ARG_TITLE, value)
    }

    private fun Bundle.setMessage(value: CharSequence) {
        putCharSequence(ARG_MESSAGE, value)
    }

    private fun Bundle.setPositiveText(value: CharSequence) {
        putCharSequence(ARG_POSITIVE_TEXT, value)
    }

    private fun Bundle.setNegativeText(value: CharSequence) {
        putCharSequence(ARG_NEGATIVE_TEXT, value)
    }
}
