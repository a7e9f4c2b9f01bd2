/*
 * Shows one of the app's drawables, given by its resource id, in an ImageView. The id is the only
 * parcelled field.
 */
package br.com.bravono.presentation.shared.model

import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.DrawableRes
import android.widget.ImageView

/**
 * A drawable of the app; no drawable (0) can't be loaded.
 */
data class DefaultPicture(@DrawableRes private val drawable: Int) : Picture {
    override fun load(view: ImageView) {
        // An id of 0 throws IllegalArgumentException instead of clearing the image.
        require(drawable != 0)
        view.setImageResource(drawable)
    }

    constructor(source: Parcel) : this(
        source.readInt())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(drawable)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultPicture> = object : Parcelable.Creator<DefaultPicture> {
            override fun createFromParcel(source: Parcel): DefaultPicture {
                return DefaultPicture(source)
            }

            override fun newArray(size: Int): Array<DefaultPicture?> {
                return arrayOfNulls(size)
            }
        }
    }
}
