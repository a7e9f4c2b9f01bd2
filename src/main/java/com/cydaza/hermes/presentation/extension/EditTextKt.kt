/*
 * Adapts TextWatcher to a single lambda that fires after each change, with the editable holding
 * the new text.
 */
package com.cydaza.hermes.presentation.extension

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

fun EditText.setOnTextChangeListener(onChange: (editable: Editable) -> Unit) {
    // This adds rather than replaces, so calling it twice leaves two watchers firing.
    addTextChangedListener(object : TextWatcher {

        override fun afterTextChanged(editable: Editable) {
            onChange(editable)
        }

        override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
            // nothing to do
        }

        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            // nothing to do
        }
    })
}
