/*
 * Picks a Picture from an optional path: null or empty gives DefaultPicture, anything else gives
 * CircleServerPicture; both keep the drawable default.
 */
package br.com.bravono.presentation.shared.model

import android.support.annotation.DrawableRes

object PictureFactory {
    fun create(path: String?, @DrawableRes default: Int = 0):Picture{
        return if (path.isNullOrEmpty()){
            DefaultPicture( default)
        }else{
            CircleServerPicture( path, default)
        }

    }
}
