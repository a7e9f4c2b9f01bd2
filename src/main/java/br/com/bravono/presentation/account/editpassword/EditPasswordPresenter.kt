/*
 * Handles the save action: it reads the three password fields from the attached view and passes
 * them to the validator use case, and only a validated result goes on to the update use case. The
 * work runs on the io scheduler, and the outcome is delivered on the ui scheduler. Success calls
 * passwordUpdatedWithSuccess, while each failure is mapped to one of the view's error methods.
 * attachView must run first; otherwise the view is null and every view call is skipped.
 */
package br.com.bravono.presentation.account.editpassword

import br.com.bravono.application.SchedulerProvider
import br.com.bravono.domain.shared.EditPasswordException
import br.com.bravono.domain.shared.InvalidCurrentPasswordException
import br.com.bravono.domain.shared.InvalidNewPasswordException
import br.com.bravono.domain.shared.InvalidParametersException
import br.com.bravono.domain.shared.InvalidPasswordException
import br.com.bravono.domain.shared.InvalidPasswordMatchException
import br.com.bravono.domain.shared.InvalidRepeatNewPasswordException
import br.com.bravono.domain.shared.UnchangedPasswordException
import br.com.bravono.domain.usecases.PasswordDataValidator
import br.com.bravono.domain.usecases.UpdatePassword
import br.com.bravono.presentation.base.BaseContract
import br.com.bravono.presentation.base.RxBasePresenter

class EditPasswordPresenter(schedulerProvider: SchedulerProvider,
                            private val passwordDataValidator: PasswordDataValidator,
                            private val updatePassword: UpdatePassword)
    : RxBasePresenter<EditPasswordContract.View>(schedulerProvider), EditPasswordContract.Presenter {

    protected override var view: EditPasswordContract.View? = null

    override fun attachView(view: BaseContract.View) {
        // The cast throws ClassCastException if a view of another contract is passed in.
        this.view = view as EditPasswordContract.View
    }

    override fun updatePasswordClicked() {
        val passwordInput = view?.getOldPassword()
        val newPasswordInput = view?.getNewPassword()
        val repeatNewPasswordInput = view?.getRepeatedPassword()
        // With no view attached, all three inputs are null and reach the validator as such.
        val passwordDataInput = PasswordDataValidator.PasswordInput(passwordInput, newPasswordInput, repeatNewPasswordInput)
        // flatMapCompletable runs the update only after validation succeeds; a validation error
        // skips it and goes straight to handleValidationError. The chain is handed to the base
        // class's addSubscription.
        addSubscription(passwordDataValidator.execute(passwordDataInput)
                .flatMapCompletable { output ->
                    updatePassword.execute(UpdatePassword.UpdatePasswordInput(output.oldPassword, output.newPassword))
                }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ view?.passwordUpdatedWithSuccess() }, { handleValidationError(it) }))
    }

    private fun handleValidationError(exception: Throwable?) {
        if (exception is EditPasswordException) {
            // A combined exception is unpacked and each cause is shown in list order. For example,
            // an invalid new password followed by a mismatch first marks both the new and repeat
            // fields, then overwrites the repeat field's text with the mismatch message.
            exception.exceptions.forEach { ex ->
                showProperErrorView(ex)
            }
        } else {
            showProperErrorView(exception)
        }
    }

    private fun showProperErrorView(error: Throwable?) {
        // Any other throwable, including null, falls through to the generic error dialog.
        when(error) {
            is InvalidPasswordException -> view?.showInvalidOldPasswordMessage()
            is InvalidNewPasswordException -> view?.showInvalidNewPasswordMessage()
            is InvalidRepeatNewPasswordException -> view?.showInvalidRepeatNewPasswordMessage()
            is InvalidPasswordMatchException -> view?.showInvalidMatchPasswordsMessage()
            is InvalidParametersException -> view?.showCheckYourPasswords()
            is InvalidCurrentPasswordException -> view?.showInvalidCurrentPassword()
            is UnchangedPasswordException -> view?.showUnchangedPasswordDialog()
            else -> view?.showGenericError()
        }
    }
}
