package br.com.bravono.presentation.extensions

import android.view.View
import android.view.ViewGroup

/**
 * The first direct child the predicate accepts, or null.
 */
inline fun ViewGroup.findChild(predicate: (View) -> Boolean): View? {
    for (index in 0 until childCount) {
        val child = getChildAt(index)
        if (predicate(child)) return child
    }
    return null
}
