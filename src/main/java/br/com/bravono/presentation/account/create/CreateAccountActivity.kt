/*
 * Runs the sign-up screen, where the presenter reads the form through the getters and drives the
 * view through the show, update and result callbacks. Facebook login fills name and email from a
 * Graph "me" request, keeps the access token and hides the password field. The token, country
 * code, phone-verified flag and area-loaded flag are saved and restored with the instance state.
 * onCreate binds views before any setup step, and it restores state before setupViews so a
 * restored token still hides the password field. Results from the country list, phone
 * verification, smart lock and Facebook all come back through onActivityResult.
 */
package br.com.bravono.presentation.account.create

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.Toolbar
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import br.com.bravono.infrastructure.network.response.customer.SocialProfile
import br.com.bravono.infrastructure.service.utils.EasyValidateHelper
import br.com.bravono.infrastructure.service.utils.AppVersionProvider
import br.com.bravono.infrastructure.service.utils.helpers.DialogUtils
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser
import br.com.bravono.models.CountryCode
import br.com.bravono.models.Customer
import br.com.bravono.presentation.account.CountryCodeListActivity
import br.com.bravono.presentation.account.AccountKitFragment
import br.com.bravono.presentation.base.BaseView
import br.com.bravono.presentation.di.Injectable
import br.com.bravono.presentation.extensions.fromHtml
import br.com.bravono.presentation.extensions.makeLinks
import br.com.bravono.presentation.login.LoginActivityArgs
import br.com.bravono.presentation.login.SmartLockFragment
import br.com.bravono.presentation.menu.dynamic.domain.store.DynamicMenuRepository
import br.com.bravono.presentation.ride.call.confirmation.LoadingDialogFragment
import br.com.bravono.presentation.shared.activity.getUserInfo
import br.com.bravono.presentation.shared.dialogs.BaseDialog
import br.com.bravono.presentation.shared.dialogs.DialogFactory
import br.com.bravono.presentation.shared.widgets.PhoneNumberFormattingTextWatcher

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnEditorAction

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.credentials.Credential
import com.zebstudios.yaxi.R
import javax.inject.Inject

/**
 * One instance serves as the presenter's view, the Facebook login callback, the dialog button
 * listener and the smart lock and phone verification callback target, so each of those flows calls
 * back into this activity.
 */
class CreateAccountActivity : BaseView<SignUpContract.Presenter>(),
        AccountKitFragment.AccountKitListener, SignUpContract.View, Injectable,
        SmartLockFragment.OnSignUpSmartLockCallback, BaseDialog.DialogActionListener, FacebookCallback<LoginResult>{


    @Inject
    protected override lateinit var presenter: SignUpContract.Presenter

    /**
     * These lateinit views are assigned by ButterKnife.bind in onCreate, and reading any of them
     * before that throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.toolbar_actionbar) lateinit var toolbar: Toolbar
    @BindView(R.id.user) lateinit var nameField: EditText
    @BindView(R.id.phone) lateinit var phoneField: TextInputEditText
    @BindView(R.id.email) lateinit var emailField: EditText
    @BindView(R.id.password) lateinit var passwordField: EditText
    @BindView(R.id.ic_password) lateinit var passwordImage: ImageView
    @BindView(R.id.tv_terms) lateinit var termsOfUse: TextView
    @BindView(R.id.ddi) lateinit var ddiLabel: TextView
    @BindView(R.id.password_container) lateinit var passwordContainer: TextInputLayout

    @Inject
    lateinit var easyValidateHelper: EasyValidateHelper
    /**
     * These nullable helpers are created during onCreate setup and are used only through ?. calls,
     * so a call made before setup does nothing.
     */
    private var phoneVerificationHelperFragment : AccountKitFragment? = null
    private var fbCallbackManager: CallbackManager? = null
    private var waitingDialog: LoadingDialogFragment? = null
    private var smartLockFragment: SmartLockFragment? = null
    private var userCountryCode: CountryCode? = null
    private var isPhoneVerified: Boolean = false
    /**
     * Set to true only when the terms message arrives, so onPostCreate does not ask the presenter
     * to load the area again after recreation.
     */
    private var isAreaLoaded = false

    private lateinit var activityArgs: CreateAccountArgs
    /**
     * Stays empty until a Facebook profile request succeeds; setupViews and getSocialToken treat a
     * non-empty value as a Facebook sign-up.
     */
    private var facebookToken: String =  ""

    override fun getName() = nameField.text.toString()

    override fun getSocialToken() = facebookToken

    override fun getCountryCode() = userCountryCode

    override fun getPhoneNumber() = phoneField.text.toString()

    override fun getEmail() = emailField.text.toString()

    override fun getPassword() = passwordField.text.toString()

    /**
     * A reference to the current watcher is kept so updatePhoneMask can detach it before attaching
     * the watcher for a new country.
     */
    private var phoneMaskTextWatcher: PhoneNumberFormattingTextWatcher = PhoneNumberFormattingTextWatcher()

    /**
     * The order matters: views must be bound before the toolbar and form are configured, and state
     * must be restored before setupViews checks the token.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_account)
        ButterKnife.bind(this)
        setupToolbar()
        setupFacebook()
        recoveryState(savedInstanceState)
        setupViews()
        setupFragments()
        // Runs last; it assigns activityArgs, which shouldShowSmartLockScreen reads later, and it
        // overwrites the fields with any user data passed in the intent.
        setupIntentData()
    }

    private fun setupToolbar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun setupFacebook() {
        fbCallbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(fbCallbackManager, this)
    }

    /**
     * The keys must match those written in onSaveInstanceState, or the values come back as
     * defaults (null or false).
     */
    private fun recoveryState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // The cast is to the nullable type, so a missing key leaves the country null, and
            // onPostCreate then picks a default.
            userCountryCode = savedInstanceState.getSerializable("country_code") as CountryCode?
            facebookToken = savedInstanceState.getString("social_token")
            isPhoneVerified = savedInstanceState.getBoolean("phone_verified")
            isAreaLoaded = savedInstanceState.getBoolean("area_loaded")
        }
    }

    private fun setupViews() {
        passwordField.transformationMethod = PasswordTransformationMethod.getInstance()
        passwordField.typeface = Typeface.DEFAULT
        // The token is non-empty only after a Facebook sign-up, so the password container and its
        // icon are hidden.
        if (facebookToken.isNotEmpty()) {
            hidePasswordField()
        }
        smartLockFragment = SmartLockFragment.SmartLockBuilder().withActivity(this).build()
    }

    private fun setupFragments() {
        phoneVerificationHelperFragment = AccountKitFragment.attachTo(this)
    }

    private fun setupIntentData() {
        activityArgs = CreateAccountArgs.deserializeFrom(intent)
        val userData = activityArgs.userArgs
        // When the intent carries user data, the three destructured values prefill the form and
        // the title changes to the completion title.
        userData?.let {
            val (userName, userEmail, userPhone) = it.getUserInfo()
            nameField.setText(userName)
            emailField.setText(userEmail)
            phoneField.setText(userPhone)
            setTitle(R.string.complete_registration_title)
        }
    }

    @OnClick(R.id.ddi)
    fun onDDIClick() {
        val intent = Intent(this, CountryCodeListActivity::class.java)
        // 2 = country code selection request
        startActivityForResult(intent, 2)
    }

    @OnClick(R.id.fb_button)
    fun onFacebookClick() {
        LoginManager.getInstance().logInWithReadPermissions(this, FACEBOOK_PERMISSIONS)
        presenter.signUpWithFacebook()
    }

    /**
     * Returns true only for the Done action, which consumes it and submits; any other action
     * returns false so the keyboard handles it normally.
     */
    @OnEditorAction(R.id.phone)
    fun phoneEditorAction(actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            presenter.submit()
            return true
        }
        return false
    }

    /**
     * The label is built from the template, so a country with code "X" and dial code "Y" shows "X
     * (Y)". The phone mask is then rebuilt for that code.
     */
    override fun updateCountryCode(countryCode: CountryCode?) {
        userCountryCode = countryCode
        ddiLabel.text = "${userCountryCode?.code} (${userCountryCode?.dialCode})"
        updatePhoneMask(userCountryCode?.code)
        phoneField.invalidate()
    }

    override fun refreshMenu() {
        DynamicMenuRepository.getInstance().clear()
    }

    override fun showWrongPasswordError() {
        passwordField.error = getString(R.string.login_account_error_password)
    }

    override fun showNameWarning() {
        nameField.error = getString(R.string.create_account_error_name)
    }

    override fun showInvalidEmailWarning() {
        emailField.error = getString(R.string.login_account_error_email)
    }

    override fun showInvalidPhoneError() {
        phoneField.error = getString(R.string.create_account_error_phone)
    }

    /**
     * Runs after onCreate has restored state. A country is taken from AppVersionProvider only when
     * none was restored, and the area is loaded only when the terms have not arrived yet.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (userCountryCode == null) {
            presenter.setCountryByIso(AppVersionProvider.getCountryCode(this))
        }
        if (!isAreaLoaded) {
            presenter.loadArea()
        }
    }

    /**
     * Every result goes to the smart lock and phone verification fragments first. A successful
     * result for request 2, matching the launches in onDDIClick and startSelectCountryCode, sets
     * the country; any other result is passed to the Facebook callback manager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        smartLockFragment?.onActivityResult(requestCode, resultCode, data)
        phoneVerificationHelperFragment?.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            updateCountryCode(data?.getSerializableExtra(CountryCodeListActivity.EXTRA_COUNTRY_CODE) as CountryCode)
        } else {
            fbCallbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The old watcher is removed before the new one is added, so only one formatter acts on the
     * field at a time.
     */
    private fun updatePhoneMask(code: String?) {
        phoneField.removeTextChangedListener(phoneMaskTextWatcher)
        phoneMaskTextWatcher = PhoneNumberFormattingTextWatcher(code)
        phoneField.addTextChangedListener(phoneMaskTextWatcher)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("country_code", userCountryCode)
        outState.putString("social_token", facebookToken)
        outState.putBoolean("phone_verified", isPhoneVerified)
        outState.putBoolean("area_loaded", isAreaLoaded)
    }

    @OnClick(R.id.complete)
    fun onCompleteClick() {
        presenter.submit()
    }

    /**
     * Logs out of Facebook so the next visit starts without a session, and reports cancellation.
     * If super.onBackPressed throws IllegalStateException, the activity is finished directly
     * instead.
     */
    override fun onBackPressed() {
        LoginManager.getInstance().logOut()
        setResult(Activity.RESULT_CANCELED)
        try {
            super.onBackPressed()
        } catch (exception: IllegalStateException) {
            finish()
        }
    }

    private fun hidePasswordField() {
        passwordContainer.visibility = View.GONE
        passwordImage.visibility = View.GONE
    }

    /**
     * Keeps the last dialog shown so dismissProgress can close that same instance.
     */
    override fun showProgress() {
        waitingDialog = LoadingDialogFragment.showIn(supportFragmentManager)
    }

    override fun dismissProgress() {
        DialogUtils.dismiss(waitingDialog)
    }

    override fun close() {
        easyValidateHelper.clearErrors()
    }

    /**
     * Customers with a social login finish at once through refreshGlobal. For the others, an email
     * and password credential is built and passed to the smart lock fragment, and this method does
     * not finish the activity in that branch.
     */
    override fun setResultOK(customer: Customer) {
        if (customer.hasSocialLogin) {
            refreshGlobal()
        } else {
            val mCredential = Credential.Builder(customer.email)
                    .setPassword(customer.password)
                    .build()
            smartLockFragment?.saveCredential(mCredential)
        }
    }

    override fun showToast(stringResId: Int) {
        Toast.makeText(this, stringResId, Toast.LENGTH_LONG).show()
    }

    override fun onVerificationFailed() {
        //Do not required
    }

    override fun showPhoneVerification() {
        // Passes the selected dial code, which is null when no country is set, along with the raw
        // phone text as typed.
        phoneVerificationHelperFragment?.startLogin(userCountryCode?.dialCode, phoneField.text.toString())
    }

    /**
     * Replaces the phone text with the verified national number and overwrites the country's code
     * field before telling the presenter that verification finished.
     */
    override fun onAccountVerified(phoneCountryCode: String, phoneNationalNumber: String, code: String) {
        phoneField.setText(phoneNationalNumber)
        userCountryCode?.code = code
        presenter.onPhoneVerified()
    }

    /**
     * Goes on only if "email" is among the permissions granted in this login; otherwise it logs
     * out and explains why in a message dialog. The Graph request runs asynchronously, and its
     * callback logs out whether it succeeds or fails.
     */
    override fun onSuccess(loginResult: LoginResult) {
        val permission = loginResult.recentlyGrantedPermissions.contains("email")
        if (permission) {
            showProgress()
            val graphRequestCallback = GraphRequest.GraphJSONObjectCallback { objectBg, response ->
                if (response != null && response.error == null) {
                    // The raw JSON is parsed into SocialProfile, and the name and email replace
                    // the form text. Earlier errors on those fields are cleared, and the token is
                    // stored last.
                    val profile: SocialProfile = JsonParser.fromJson(response.rawResponse, SocialProfile::class.java)
                    dismissProgress()
                    hidePasswordField()
                    emailField.setText(profile.email)
                    nameField.setText(profile.name)
                    emailField.error = null
                    nameField.error = null
                    facebookToken = loginResult.accessToken.token
                } else {
                    showToast(R.string.login_facebook_error)
                }
                LoginManager.getInstance().logOut()
            }
            val parameters = Bundle()
            // These are the profile fields asked of the Graph API; the shown callback uses only
            // name and email.
            parameters.putString("fields", "id,name,email,picture.width(200).height(200)")

            val request = GraphRequest.newMeRequest(loginResult.accessToken, graphRequestCallback)
            request.parameters = parameters
            request.executeAsync()
        } else {
            LoginManager.getInstance().logOut()
            val messageDialog = DialogFactory.createMessageDialog(getText(R.string.login_email_permission_message))
            messageDialog.show(supportFragmentManager, "SimpleDialog")
        }
    }

    override fun onCancel() {
        //do not required
    }

    override fun onError(error: FacebookException) {
        Toast.makeText(this, R.string.login_facebook_error, Toast.LENGTH_LONG).show()
    }

    override fun startSelectCountryCode() {
        val intent = Intent(this, CountryCodeListActivity::class.java)
        // 2 = country code selection request
        startActivityForResult(intent, 2)
    }

    /**
     * Shows the success toast and returns RESULT_OK to the caller before closing.
     */
    override fun refreshGlobal() {
        Toast.makeText(this, getString(R.string.create_account_success), Toast.LENGTH_LONG).show()
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun updateEmail(email: String) {
        emailField.setText(email)
    }

    /**
     * Null or blank names are ignored, so text the user already typed is kept.
     */
    override fun updateName(name: String?) {
        if (name != null && !name.isBlank()) {
            nameField.setText(name)
        }
    }

    /**
     * Offers a login or cancel choice. commitAllowingStateLoss lets the dialog be added even after
     * the state has been saved, which a plain commit would reject with an exception.
     */
    override fun displayEmailAlreadyCreatedWarning(email: String?) {
        val message = getString(R.string.create_account_error_email_already_created_message, email)
        val dialog = DialogFactory.createConfirmDialog(
                getText(R.string.create_account_error_email),
                message,
                getText(R.string.login_title),
                getText(R.string.cancel))
        val ft = supportFragmentManager.beginTransaction()
        ft.add(dialog, "ConfirmDialogFragment")
        ft.commitAllowingStateLoss()
    }

    /**
     * The positive button opens login prefilled with the current email and then closes the sign-up
     * screen.
     */
    override fun onPositiveClick(requestCode: Int) {
        LoginActivityArgs(getEmail()).start(this)
        finish()
    }

    override fun onNegativeClick(requestCode: Int) {
        //do not required
    }

    /**
     * Marks the area as loaded before rendering the HTML terms, then lets the presenter continue,
     * for example by attaching the links.
     */
    override fun setTermsAndConditionsMessage(message: String) {
        isAreaLoaded = true
        termsOfUse.text = message.fromHtml()
        presenter.onTermsLoaded()
    }

    override fun setLinksOnTerms(links: Array<String>, clickableSpans: Array<ClickableSpan?>) {
        termsOfUse.makeLinks(links, clickableSpans)
    }

    /**
     * The hint picker is offered only when no user data came in the intent, name or email is
     * empty, and the fragment is resumed; a null fragment compares unequal to true and gives
     * false.
     */
    override fun shouldShowSmartLockScreen(): Boolean {
        val userArgs = activityArgs.userArgs
        if (userArgs == null &&
                (nameField.text.isEmpty() || emailField.text.isEmpty())) {
            return smartLockFragment?.isResumed == true
        } else {
            return false
        }
    }

    override fun showSmartLockFragment() {
        smartLockFragment?.showHintPicker()
    }

    private fun openWebView(url: String?, titleId: Int) {
        AppVersionProvider.openWebView(url, getString(titleId), true, this)
    }

    /**
     * Each span captures its own url and title, so tapping it opens the web view for that link.
     */
    override fun getClickableSpan(url: String?, titleId: Int): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                openWebView(url, titleId)
            }
        }
    }

}
