/*
 * A ProgressBar that is always indeterminate, styled by progressBarStyle unless the caller passes
 * another style attribute.
 */
package br.com.bravono.presentation.shared.widgets.core

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * An indeterminate circular progress indicator.
 */
class CircularProgressView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr) {

    init {
        isIndeterminate = true
    }
}
