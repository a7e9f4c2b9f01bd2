package br.com.bravono.presentation.personalinvitation

import android.os.Parcel
import android.os.Parcelable

/**
 * A personal invitation as the home screen and its dialog show it. [endorsementType] picks the
 * dialog: "voucher_endorsement" (the image alone), "brand_endorsement" (logo, title, message and
 * download button) or none (the full-screen image).
 */
data class PersonalInvitationViewData(
    val id: String,
    val imageUrl: String?,
    val title: String?,
    val message: String?,
    val description: String?,
    val buttonText: String?,
    val actionLink: String,
    val endorsementType: String?,
    val isCloseable: Boolean
) : Parcelable {

    constructor(source: Parcel) : this(
        source.readString().orEmpty(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString().orEmpty(),
        source.readString(),
        source.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(imageUrl)
        writeString(title)
        writeString(message)
        writeString(description)
        writeString(buttonText)
        writeString(actionLink)
        writeString(endorsementType)
        writeInt(if (isCloseable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PersonalInvitationViewData> = object : Parcelable.Creator<PersonalInvitationViewData> {
            override fun createFromParcel(source: Parcel): PersonalInvitationViewData = PersonalInvitationViewData(source)
            override fun newArray(size: Int): Array<PersonalInvitationViewData?> = arrayOfNulls(size)
        }
    }
}
