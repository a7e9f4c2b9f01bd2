package br.com.bravono.presentation.account.editpassword

import br.com.bravono.presentation.base.BaseContract

/**
 * The change-password screen: the current password, the new one and its repetition are checked
 * and then sent; each kind of failure is shown where it belongs.
 */
interface EditPasswordContract {

    interface View : BaseContract.View {
        fun getOldPassword(): String?

        fun getNewPassword(): String?

        fun getRepeatedPassword(): String?

        fun passwordUpdatedWithSuccess()

        fun showInvalidOldPasswordMessage()

        fun showInvalidNewPasswordMessage()

        fun showInvalidRepeatNewPasswordMessage()

        fun showInvalidMatchPasswordsMessage()

        fun showCheckYourPasswords()

        fun showInvalidCurrentPassword()

        fun showUnchangedPasswordDialog()

        fun showGenericError()
    }

    interface Presenter : BaseContract.Presenter {
        fun updatePasswordClicked()
    }
}
