/*
 * A favorite "home" address entry that Android can pass between components as a Parcelable, with
 * its description taken from the address's formatted text. writeToParcel writes the address,
 * priority, label and id, and the Parcel constructor reads them back in that same order through
 * CREATOR.
 */
package br.com.bravono.presentation.address.favorite

import android.os.Parcel
import android.os.Parcelable
import br.com.bravono.domain.location.model.Address
import br.com.bravono.presentation.address.suggestion.SuggestibleAddress.Priority

/**
 * Priority defaults to HOME and id defaults to -1, while address and label must always be given.
 */
class FavoriteHomeSelectableAddress @JvmOverloads constructor(
    override var address: Address,
    override val priority: Priority = Priority.HOME,
    override val label: String,
    override val id: Long = -1
) : FavoriteSelectableAddress(address, priority, id) {

    /**
     * Reads must follow the exact order of writeToParcel. Priority.valueOf throws if the stored
     * string is not a Priority constant name.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Address::class.java.classLoader),
        Priority.valueOf(parcel.readString()),
        parcel.readString(),
        parcel.readLong()
    )

    override val description: String
        get() = address.formattedAddress

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(address, flags)
        // The priority is stored as a string and turned back into the enum by Priority.valueOf
        // when reading.
        parcel.writeString(priority.toString())
        parcel.writeString(label)
        parcel.writeLong(id)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FavoriteHomeSelectableAddress> {
        override fun createFromParcel(parcel: Parcel): FavoriteHomeSelectableAddress =
            FavoriteHomeSelectableAddress(parcel)

        /**
         * Returns an all-null array of the requested size, as the Parcelable.Creator contract
         * expects.
         */
        override fun newArray(size: Int): Array<FavoriteHomeSelectableAddress?> = arrayOfNulls(size)
    }
}
