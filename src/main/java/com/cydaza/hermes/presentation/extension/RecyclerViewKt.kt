/*
 * Scrolls to the last adapter item.
 */
package com.cydaza.hermes.presentation.extension

import android.support.v7.widget.RecyclerView

fun RecyclerView.scrollToLastPosition() {
    adapter?.let {
        val lastPosition = it.itemCount - 1
        // Five items scroll to position 4; with one or none, nothing happens.
        if (lastPosition > 0) {
            scrollToPosition(lastPosition)
        }
    }
}
