package br.com.bravono.presentation.shared.dialogs

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager

/**
 * Base of the app's dialogs: reads the texts and the image DialogFactory puts in the arguments,
 * and keeps the request code a dialog is shown for across recreation. Clicks are reported to the
 * parent fragment, or else to the activity, when it is a [DialogActionListener].
 */
abstract class BaseDialog : DialogFragment() {

    interface DialogActionListener {
        fun onPositiveClick(requestCode: Int) {}

        fun onNegativeClick(requestCode: Int) {}
    }

    private var requestCode = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { requestCode = it.getInt(STATE_REQUEST_CODE) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_REQUEST_CODE, requestCode)
    }

    fun showForResult(fragmentManager: FragmentManager, tag: String?, requestCode: Int) {
        this.requestCode = requestCode
        show(fragmentManager, tag)
    }

    fun requestCode(): Int = requestCode

    fun title(): CharSequence? = arguments?.getCharSequence(ARG_TITLE)

    fun message(): CharSequence? = arguments?.getCharSequence(ARG_MESSAGE)

    fun positiveText(): CharSequence? = arguments?.getCharSequence(ARG_POSITIVE_TEXT)

    fun negativeText(): CharSequence? = arguments?.getCharSequence(ARG_NEGATIVE_TEXT)

    fun imageId(): Int = arguments?.getInt(ARG_IMAGE_ID) ?: 0

    fun actionListener(): DialogActionListener? =
            parentFragment as? DialogActionListener ?: activity as? DialogActionListener
}
