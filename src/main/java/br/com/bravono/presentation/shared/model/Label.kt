/*
 * Puts a text into a TextView. The text is its one parcelled field, and a null text survives the
 * parcel round trip.
 */
package br.com.bravono.presentation.shared.model

import android.os.Parcel
import android.os.Parcelable
import android.widget.TextView

/**
 * A text shown in a TextView; an empty text can't be loaded.
 */
data class Label(private val text: String?) : ViewData<TextView> {
    override fun load(view: TextView) {
        // A null or empty text throws IllegalArgumentException.
        require(!text.isNullOrEmpty())
        view.text = text
    }

    constructor(source: Parcel) : this(
        source.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Label> = object : Parcelable.Creator<Label> {
            override fun createFromParcel(source: Parcel): Label {
                return Label(source)
            }

            override fun newArray(size: Int): Array<Label?> {
                return arrayOfNulls(size)
            }
        }
    }
}
