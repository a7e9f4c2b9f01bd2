/*
 * Screen where the user enters an email and asks for a password reset. It binds the views, gets
 * its presenter, passes the email text changes and send clicks to that presenter, and exposes view
 * methods the presenter calls back to show progress, show toasts, toggle the send button, open
 * login or report success. The isResumed and showSuccessDialog flags hold back the success dialog
 * while the activity is paused and show it on the next onResume. Tapping the dialog's message
 * finishes the activity.
 */
package br.com.bravono.presentation.account.forgotpassword

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.annotation.StringRes
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import br.com.bravono.infrastructure.service.utils.helpers.DialogUtils
import br.com.bravono.presentation.base.BaseView
import br.com.bravono.presentation.di.PresenterProvider
import br.com.bravono.presentation.login.LoginActivity
import br.com.bravono.presentation.shared.dialogs.DialogFactory
import br.com.bravono.presentation.shared.dialogs.MessageDialogFragment
import br.com.bravono.presentation.shared.widgets.core.ProgressDialogs
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.jakewharton.rxbinding2.widget.RxTextView
import com.zebstudios.yaxi.R

/**
 * Allows user to recover their password if necessary
 *
 */

class ForgotPasswordActivity : BaseView<ForgotPasswordContract.Presenter>(), ForgotPasswordContract.View, MessageDialogFragment.OnMessageDialogListener {

    @BindView(R.id.email) lateinit var emailView : EditText
    @BindView(R.id.btSend) lateinit var forgotPasswordButton : Button

    override lateinit var presenter : ForgotPasswordContract.Presenter
    private lateinit var waitingDialog : Dialog

    /**
     * True only between onResume and onPause; showSuccessDialog reads it to decide whether the
     * dialog can be shown now.
     */
    private var isResumed = false
    /**
     * Pending flag that is set when success arrives while paused, and read in onResume to show the
     * dialog then.
     */
    private var showSuccessDialog = false

    companion object {
        /**
         * Key of an optional string extra that prefills the email field.
         */
        @JvmStatic val EXTRA_EMAIL = "br.com.bravono.extra.EMAIL"
    }

    override fun onCreate(bundle : Bundle?) {
        super.onCreate(bundle)

        setContentView(R.layout.activity_forgot_password)
        // Must run before configEmailText, because emailView is a lateinit field bound here.
        ButterKnife.bind(this)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The presenter must be assigned before configEmailText, which calls
        // presenter.observeEmail.
        presenter = PresenterProvider.provideForgotPasswordPresenter()

        configEmailText()
    }

    private fun configEmailText() {
        emailView.setText(intent.getStringExtra(EXTRA_EMAIL))

        val emailChanges = RxTextView.textChanges(emailView)
        // RxTextView.textChanges also emits the current text on subscribe, so the presenter also
        // sees a prefilled email, not only later edits.
        presenter.observeEmail(emailChanges)
    }

    override fun onOptionsItemSelected(item : MenuItem) : Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        isResumed = true

        if (showSuccessDialog) {
            showSuccessDialog()
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    @OnClick(R.id.btSend) internal fun onButtonSendClick() {
        presenter.recoverPassword(emailView.text.toString())
    }

    override fun showSuccessDialog() {
        // Cleared first so that a dialog shown from onResume is not shown again on a later resume.
        showSuccessDialog = false

        // Defer the dialog until the activity is resumed again
        if (!isResumed) {
            showSuccessDialog = true
            return
        }

        // When the user taps this message dialog, onMessageClick finishes the screen.
        val dialog = DialogFactory.createMessageDialog(resources.getText(R.string.forgot_success_request))
        dialog.show(supportFragmentManager, dialog.javaClass.name)
    }

    override fun showToast(@StringRes messageId : Int) {
        Toast.makeText(applicationContext, messageId, Toast.LENGTH_LONG).show()
    }

    override fun openLoginScreen() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    override fun showProgressDialog() {
        waitingDialog = ProgressDialogs.create(this, getString(R.string.user_info_loading))
        waitingDialog.show()
    }

    override fun dismissProgressDialog() {
        DialogUtils.dismiss(waitingDialog)
    }

    /**
     * Finishes the screen whatever the requestCode is, because the success dialog is the only
     * message dialog shown here.
     */
    override fun onMessageClick(requestCode: Int, bundle: Bundle?) {
        finish()
    }

    override fun enableForgotPasswordButton() {
        forgotPasswordButton.isEnabled = true
    }

    override fun disableForgotPasswordButton() {
        forgotPasswordButton.isEnabled = false
    }
}
