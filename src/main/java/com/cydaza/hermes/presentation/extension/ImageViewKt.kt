/*
 * Loads images through Picasso with RoundedTransformation, either into a view or as a bitmap for a
 * callback.
 */
package com.cydaza.hermes.presentation.extension

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.squareup.picasso.Picasso

fun ImageView.loadRoundedImage(imageUrl: String?) {
    // A null or blank URL hides the view instead of loading.
    if (imageUrl.isNullOrBlank()) {
        visibility = View.GONE
    } else {
        Picasso.with(context).load(imageUrl).transform(
                RoundedTransformation()).fit().into(this)
        visibility = View.VISIBLE
    }
}

fun String?.loadImage(context: Context, onComplete: (bitmap: Bitmap?) -> (Unit)) {
    // get() loads synchronously, and any failure reports null.
    try {
        onComplete(Picasso.with(context).load(this).transform(
                RoundedTransformation()).fit().get())

    } catch (e: Exception) {
        onComplete(null)
    }
}
