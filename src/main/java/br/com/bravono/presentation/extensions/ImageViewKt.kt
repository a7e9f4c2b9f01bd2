/*
 * Loads path through Picasso when it is non-null and valid; otherwise it runs onError, which
 * Picasso load failures never reach.
 */
package br.com.bravono.presentation.extensions

import android.widget.ImageView
import br.com.bravono.extension.isValidPath
import com.squareup.picasso.Picasso

inline fun ImageView.load(path: String?, onError: () -> Unit) {
    when {
        path != null && path.isValidPath() -> {
            Picasso
                    .with(context)
                    .load(path)
                    .into(this)
        }
        else -> onError()
    }
}
