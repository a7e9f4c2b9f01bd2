/*
 * Visibility shortcuts; hiding uses GONE, so the view also gives up its layout space.
 */
package com.cydaza.hermes.presentation.extension

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.showIf(predicate: () -> Boolean) {
    if (predicate()) show() else hide()
}
