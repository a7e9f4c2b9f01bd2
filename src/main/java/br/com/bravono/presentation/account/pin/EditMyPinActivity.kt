/*
 * Screen for showing and editing the user's PIN. onCreate builds a PinPresenter with a
 * MyPinInteractor and starts it. The presenter then calls back loadViewsWithUserPin, which binds
 * the widgets, so that callback must run before displayFeedbackMessage touches imgBtnEditPin.
 * waitingDialog is only assigned in showProgress, so dismissProgress before any showProgress
 * throws UninitializedPropertyAccessException. Submitting the PIN from the keyboard sends it to
 * the presenter for validation.
 */
package br.com.bravono.presentation.account.pin

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import br.com.bravono.extension.hasContent
import br.com.bravono.infrastructure.service.utils.helpers.DialogUtils
import br.com.bravono.presentation.account.MyPinContract
import br.com.bravono.presentation.account.interaction.MyPinInteractor
import br.com.bravono.presentation.account.pin2.PinPresenter
import br.com.bravono.presentation.extensions.hideKeyboard
import br.com.bravono.presentation.extensions.showKeyboard
import br.com.bravono.presentation.login.LoginActivity
import br.com.bravono.presentation.shared.activity.BaseActivity
import br.com.bravono.presentation.shared.widgets.core.ProgressDialogs
import com.zebstudios.yaxi.R
import kotlinx.android.synthetic.main.act_edit_my_pin.*

class EditMyPinActivity : BaseActivity(), MyPinContract.View {
    private lateinit var imgBtnEditPin: ImageButton
    private lateinit var edtUserPin: EditText
    private lateinit var waitingDialog: Dialog
    private lateinit var presenter: MyPinContract.Presenter

    override fun getScreenName() = "User/EditPin"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_edit_my_pin)
        // The activity passes itself as the view, so the presenter drives the later view
        // callbacks.
        presenter = PinPresenter(this, MyPinInteractor())
        presenter.onCreate()
    }

    override fun loadViewsWithUserPin(pin: String?) {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        imgBtnEditPin = img_btn_edit_pin
        edtUserPin = act_edit_my_pin_edt_current_pin
        // A PIN without content leaves the field as laid out.
        if (hasContent(pin)) {
            edtUserPin.setText(pin)
        }
        // The edit button only focuses the field and opens the keyboard. Saving happens through
        // the editor action below.
        imgBtnEditPin.setOnClickListener({ view -> edtUserPin.requestFocus(); showKeyboard() })
        edtUserPin.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN || actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.validatePin(edtUserPin.text.toString())
            }
            // Returning true consumes every editor action, including ones that do not trigger
            // validation.
            return@OnEditorActionListener true
        })
    }

    override fun showProgress() {
        hideKeyboard()
        // Each call creates a fresh dialog and replaces the previous reference.
        waitingDialog = ProgressDialogs.create(this, getString(R.string.user_info_loading))
        waitingDialog.show()
    }

    override fun dismissProgress() {
        DialogUtils.dismiss(waitingDialog)
    }

    // Shows the check icon and a long toast, then closes the screen.
    override fun displayFeedbackMessage(stringId: Int) {
        imgBtnEditPin.setImageResource(R.drawable.ic_check_yellow)
        Toast.makeText(this, stringId, Toast.LENGTH_LONG).show()
        finish()
    }

    // Login is started without finishing this activity, so it stays on the back stack.
    override fun navitageToLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }
}
