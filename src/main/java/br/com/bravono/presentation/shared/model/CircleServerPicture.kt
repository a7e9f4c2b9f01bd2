/*
 * Loads a server picture into an ImageView through Picasso, cropped to a circle by
 * CircleTransform. It parcels its path and drawable id, in that order.
 */
package br.com.bravono.presentation.shared.model

import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.DrawableRes
import android.widget.ImageView
import br.com.bravono.presentation.shared.widgets.CircleTransform
import com.squareup.picasso.Picasso

/**
 * A picture from the server, cropped to a circle; the drawable is shown while it loads and when
 * it can't be loaded.
 */
data class CircleServerPicture(private val path: String, @DrawableRes private val default: Int) : Picture {
    override fun load(view: ImageView) {
        // An empty path throws IllegalArgumentException; a null path read from a parcel becomes ""
        // and fails here.
        require(path.isNotEmpty())
        val request = Picasso.with(view.context)
            .load(path)
            .transform(CircleTransform())
        // A drawable of 0 means no placeholder and no error image, so the view keeps its content
        // until the load ends.
        if (default != 0) {
            request.placeholder(default).error(default)
        }
        request.into(view)
    }

    constructor(source: Parcel) : this(
        source.readString().orEmpty(),
        source.readInt())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeInt(default)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CircleServerPicture> = object : Parcelable.Creator<CircleServerPicture> {
            override fun createFromParcel(source: Parcel): CircleServerPicture {
                return CircleServerPicture(source)
            }

            override fun newArray(size: Int): Array<CircleServerPicture?> {
                return arrayOfNulls(size)
            }
        }
    }
}
