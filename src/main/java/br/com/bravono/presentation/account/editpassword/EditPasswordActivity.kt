/*
 * Runs the change-password screen: three text fields hold the current password, the new one and
 * its repeat, and the save button hands control to the presenter, which reads the fields back
 * through the getters. The presenter answers by calling the show methods, which either set an
 * inline error on one or more fields or open a message dialog. Only the success dialog carries a
 * request code, and a click on it closes the screen through onMessageClick.
 */
package br.com.bravono.presentation.account.editpassword

import android.os.Bundle
import android.widget.EditText
import br.com.bravono.presentation.base.BaseView
import br.com.bravono.presentation.di.PresenterProvider
import br.com.bravono.presentation.shared.dialogs.DialogFactory
import br.com.bravono.presentation.shared.dialogs.MessageDialogFragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.zebstudios.yaxi.R

class EditPasswordActivity : BaseView<EditPasswordContract.Presenter>(), EditPasswordContract.View, MessageDialogFragment.OnMessageDialogListener{

    companion object {
        /**
         * Tags the success dialog so onMessageClick can tell it apart; error dialogs go through
         * showDialog with no code, so they never close the screen.
         */
        const val REQUEST_CODE_SUCCESS = 1234
    }

    @BindView(R.id.old_password_edit_text)
    lateinit var oldPassword: EditText

    @BindView(R.id.new_password_edit_text)
    lateinit var newPassword: EditText

    @BindView(R.id.repeat_password_edit_text)
    lateinit var repeatNewPassword: EditText

    protected override lateinit var presenter: EditPasswordContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_password)
        // Must follow setContentView, since binding looks up the @BindView fields in the inflated
        // layout; any use of those lateinit fields before this throws.
        ButterKnife.bind(this)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Also lateinit, so any call that reads the presenter before this line throws.
        presenter = PresenterProvider.provideEditPasswordPresenter()
    }

    override fun showInvalidOldPasswordMessage() {
        oldPassword.error = getString(R.string.password_error_message)
    }

    override fun showInvalidNewPasswordMessage() {
        // An invalid new password marks both the new and the repeat field with the same message.
        newPassword.error = getString(R.string.password_error_message)
        repeatNewPassword.error = getString(R.string.password_error_message)
    }

    override fun passwordUpdatedWithSuccess() {
        val dialog = DialogFactory.createMessageDialog(message = getText(R.string.password_succesfully_updated_message))
        // Uses showForResult with REQUEST_CODE_SUCCESS so that a click on this dialog reaches
        // onMessageClick and finishes the activity.
        dialog.showForResult(supportFragmentManager, dialog.javaClass.name, REQUEST_CODE_SUCCESS)
    }

    override fun showCheckYourPasswords() {
        oldPassword.error = getString(R.string.current_password_error_message)
        newPassword.error = getString(R.string.new_password_error_message)
    }

    override fun showInvalidRepeatNewPasswordMessage() {
        repeatNewPassword.error = getString(R.string.password_error_message)
    }

    override fun showInvalidCurrentPassword() {
        // Shows the same text as showGenericError, so the user cannot tell the two cases apart.
        showDialog(getString(R.string.generic_password_update_error_message))
    }

    override fun showInvalidMatchPasswordsMessage() {
        repeatNewPassword.error = getString(R.string.bad_password_match_error_message)
    }

    override fun showGenericError() {
        showDialog(getString(R.string.generic_password_update_error_message))
    }

    /**
     * Never actually returns null despite the nullable type; an empty field yields "".
     */
    override fun getOldPassword(): String? = oldPassword.text.toString()

    override fun getNewPassword(): String? = newPassword.text.toString()

    override fun getRepeatedPassword(): String? = repeatNewPassword.text.toString()

    override fun showUnchangedPasswordDialog() {
        showDialog(getString(R.string.repeated_password_error_message))
    }

    @OnClick(R.id.save)
    fun savePasswordClicked() {
        presenter.updatePasswordClicked()
    }

    override fun onMessageClick(requestCode: Int, bundle: Bundle?) {
        // Any other request code leaves the screen open.
        if (requestCode == REQUEST_CODE_SUCCESS) {
            finish()
        }
    }

    private fun showDialog(message: String) {
        val dialog = DialogFactory.createMessageDialog(message = message)
        dialog.show(supportFragmentManager, dialog.javaClass.name)
    }
}
