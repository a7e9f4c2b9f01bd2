/*
 * Carries the email, name and phone number from one screen to the next as a Parcelable. The fields
 * are written in that order and read back in the same order.
 */
package br.com.bravono.presentation.shared.activity

import android.os.Parcel
import android.os.Parcelable

/**
 * The user data handed from screen to screen while signing in or up.
 */
data class UserArgs(val email: String,
                    val name: String,
                    val phoneNumber: String) : Parcelable {

    /**
     * The read order must match writeToParcel; a null string read back becomes "".
     */
    constructor(source: Parcel) : this(
            source.readString().orEmpty(),
            source.readString().orEmpty(),
            source.readString().orEmpty())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(name)
        dest.writeString(phoneNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserArgs> = object : Parcelable.Creator<UserArgs> {
            override fun createFromParcel(source: Parcel): UserArgs {
                return UserArgs(source)
            }

            override fun newArray(size: Int): Array<UserArgs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
