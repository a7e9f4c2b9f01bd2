package br.com.bravono.presentation.extensions

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE

private const val HIDDEN_ALPHA_VALUE = 0F
private const val VISIBLE_ALPHA_VALUE = 1F
private const val ALPHA_PROPERTY_NAME = "alpha"

/**
 * Sets the view to be visible.
 */
fun View.visible() {
    alpha = VISIBLE_ALPHA_VALUE
    visibility = VISIBLE
}

/**
 * Sets the view to be removed from the screen without considering any space occupation.
 */
fun View.gone() {
    alpha = HIDDEN_ALPHA_VALUE
    visibility = GONE
}

/**
 * Sets the view to be invisible, but keeping its space occupation.
 */
fun View.invisible() {
    alpha = HIDDEN_ALPHA_VALUE
    visibility = INVISIBLE
}

fun View.showAnimated() {
    visibility = VISIBLE
    alphaAnimator(this, 1F).start()
}

fun View.hideAnimated() {
    alphaAnimator(this, 0F).start()
}

private fun alphaAnimator(view: View, desiredAlpha: Float): Animator {
    return ObjectAnimator.ofFloat(view, ALPHA_PROPERTY_NAME, desiredAlpha).apply {
        duration = view.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    }
}
