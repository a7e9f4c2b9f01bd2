/*
 * Shows and hides the soft keyboard of an activity's window.
 */
@file:JvmName("ActivityExtensions")

package br.com.bravono.presentation.extensions

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Hides the keyboard whatever view holds the focus; does nothing when it is not shown.
 */
fun Activity.hideKeyboard() {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val view = currentFocus ?: window.decorView
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Shows the keyboard for the view that holds the focus.
 */
fun Activity.showKeyboard() {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val view = currentFocus ?: window.decorView
    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
