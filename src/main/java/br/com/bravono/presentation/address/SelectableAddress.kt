package br.com.bravono.presentation.address

import android.os.Parcelable
import br.com.bravono.domain.location.model.Address

/**
 * An address the user can pick as pickup or destination: the address itself with the two lines
 * shown for it (label and description).
 */
interface SelectableAddress : Parcelable {

    var address: Address

    val id: Long

    val label: String

    val description: String

    val line1: String
        get() = label

    val line2: String
        get() = description
}
