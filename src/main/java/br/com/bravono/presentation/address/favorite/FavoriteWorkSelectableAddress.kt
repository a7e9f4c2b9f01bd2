/*
 * Work-address variant of the favorite item. It carries its own label instead of taking one from
 * the address, uses the formatted address as its description, and defaults priority to WORK. Its
 * parcel layout adds the label between priority and id. It has its own CREATOR, so unparcelling
 * produces this subclass with that extra field.
 */
package br.com.bravono.presentation.address.favorite

import android.os.Parcel
import android.os.Parcelable

import br.com.bravono.domain.location.model.Address
import br.com.bravono.presentation.address.suggestion.SuggestibleAddress

class FavoriteWorkSelectableAddress @JvmOverloads constructor(
    override var address: Address,
    override val priority: SuggestibleAddress.Priority = SuggestibleAddress.Priority.WORK,
    override val label: String,
    override val id: Long = -1
) : FavoriteSelectableAddress(address, priority, id) {

    /**
     * Like the parent's distance, it is not parcelled and resets to 0f after unparcelling.
     */
    override var distance: Float = 0f
    override val description: String
        get() = address.formattedAddress

    /**
     * Reads address, priority, label and id, matching the write order in writeToParcel. Swapping
     * label and id here would misread the parcel.
     */
    constructor(parcel: Parcel) : this (
        parcel.readParcelable(Address::class.java.classLoader)!!,
        SuggestibleAddress.Priority.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readLong()
    ) {
    }

    /**
     * Overrides the parent's layout entirely and writes the extra label string after priority.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(address, flags)
        parcel.writeString(priority.toString())
        parcel.writeString(label)
        parcel.writeLong(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Lets a parcelled work address come back as this subclass with its label, rather than through
     * the parent's three-field layout.
     */
    companion object CREATOR : Parcelable.Creator<FavoriteWorkSelectableAddress> {
        override fun createFromParcel(parcel: Parcel): FavoriteWorkSelectableAddress {
            return FavoriteWorkSelectableAddress(parcel)
        }
        override fun newArray(size: Int): Array<FavoriteWorkSelectableAddress?> {
            return arrayOfNulls(size)
        }

    }
}
