/*
 * Stores a Picture in a Parcel as an int type tag followed by the Picture written as a Parcelable;
 * readPicture must read in the same order that writePicture writes.
 */
package br.com.bravono.presentation.shared.model

import android.os.Parcel
import android.os.Parcelable

private const val DEFAULT_PICTURE = 0
private const val CIRCLE_SERVER_PICTURE = 1

// The type tag is written first so that reading can pick the matching class loader.
fun Parcel.writePicture(picture: Picture){
    writeInt(picture.type)
    // The cast requires every Picture passed in to be Parcelable, or a ClassCastException is
    // thrown.
    writeParcelable(picture as Parcelable, 0)
}

fun Parcel.readPicture(): Picture{
    val pictureType = readInt()
    val pictureParcelable: Parcelable = readParcelable(pictureType.classLoader())
    return pictureParcelable as Picture
}

private val Picture.type: Int get() {
    // Any Picture that is not a CircleServerPicture is tagged DEFAULT_PICTURE.
    return when (this){
        is CircleServerPicture -> CIRCLE_SERVER_PICTURE
        else -> DEFAULT_PICTURE
    }
}

private fun Int.classLoader(): ClassLoader {
    // An unknown tag falls back to DefaultPicture's class loader.
    return when (this){
        CIRCLE_SERVER_PICTURE -> CircleServerPicture::class.java.classLoader
        else -> DefaultPicture::class.java.classLoader
    }
}
