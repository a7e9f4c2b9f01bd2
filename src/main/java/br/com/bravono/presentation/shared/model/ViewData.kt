/*
 * Contract for Parcelable data that binds itself to a view of type T; load signals unusable data
 * by throwing IllegalArgumentException, and the default helpers catch only that exception.
 */
package br.com.bravono.presentation.shared.model

import android.os.Parcelable
import android.view.View

interface ViewData<T: View>: Parcelable {

    fun load(view: T)

    /**
     * Defaults to GONE; exceptions of other types still propagate.
     */
    fun loadOrHide(view: T, visibility: Int = View.GONE) {
        loadOrElse(view){
            with(view) { this.visibility = visibility }
        }
    }

    fun loadOrElse(view: T, otherwise: () -> Unit) {
        try {
            load(view)
        } catch(e: IllegalArgumentException) {
            otherwise()
        }
    }

    /**
     * Ignores the failure and leaves the view as it was.
     */
    fun safeLoad(view: T) {
        try {
            load(view)
        } catch(e:IllegalArgumentException) {

        }
    }

}
