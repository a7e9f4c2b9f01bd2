/*
 * Parcelable star count that fills a RatingView; load rejects counts below one with
 * IllegalArgumentException, which the ViewData helpers catch to hide or skip the view.
 */
package br.com.bravono.presentation.shared.model

import android.os.Parcel
import android.os.Parcelable
import br.com.bravono.presentation.ride.rating.RatingView

data class Rating(private val stars: Int): ViewData<RatingView> {
    override fun load(view: RatingView) {
        // For example, Rating(0) throws here before the view is touched.
        require(stars > 0)
        view.setupRatingStars(stars, true)
    }

    /**
     * Reads back the single int written by writeToParcel, so both sides must stay in the same
     * order.
     */
    constructor(source: Parcel) : this(
        source.readInt())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(stars)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Rating> = object : Parcelable.Creator<Rating> {
            override fun createFromParcel(source: Parcel): Rating {
                return Rating(source)
            }

            override fun newArray(size: Int): Array<Rating?> {
                return arrayOfNulls(size)
            }
        }
    }
}
