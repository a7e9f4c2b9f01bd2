/*
 * Shows the migration welcome screen and lets its presenter drive it through callbacks that set
 * message text, show or hide a waiting dialog, report errors, or open the welcome flow. onCreate
 * binds the views and builds the presenter, and onStart asks that presenter to load existing Yaxi
 * data. A permission flag comes from the launching intent or, after recreation, from saved state.
 * It is forwarded to every WelcomeActivityArgs this screen opens.
 */
package br.com.bravono.migration

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import br.com.bravono.MigrationRepositoryImp
import br.com.bravono.application.AppSchedulerProvider
import br.com.bravono.infrastructure.service.utils.helpers.DialogUtils
import br.com.bravono.migration.domain.usecases.SyncYaxiUser
import br.com.bravono.migration.domain.usecases.YaxiDataLoader
import br.com.bravono.migration.infrastructure.ImportUserRepositoryImp
import br.com.bravono.presentation.base.BaseView
import br.com.bravono.presentation.extensions.launch
import br.com.bravono.presentation.shared.activity.UserArgs
import br.com.bravono.presentation.shared.dialogs.DialogFactory
import br.com.bravono.presentation.shared.widgets.core.ProgressDialogs
import br.com.bravono.presentation.welcome.WelcomeActivityArgs
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.zebstudios.yaxi.R

class WelcomeMigrationActivity: BaseView<WelcomeMigrationContract.Presenter>(), WelcomeMigrationContract.View {

    override lateinit var presenter: WelcomeMigrationContract.Presenter

    @BindView(R.id.create_account_message) lateinit var messageLabel: TextView
    @BindView(R.id.btn_save_changes) lateinit var saveChangeButton: Button

    private var waitingDialog: Dialog? = null
    /**
     * Defaults to false until getIntentData reads it, and is copied into every WelcomeActivityArgs
     * built here.
     */
    private var hasPermission = false

    companion object {
        const val EXTRA_PERMISSION: String = "br.com.bravono.extra.HAS_PERMISSION"
        /**
         * Key under which hasPermission survives recreation; it is separate from the intent extra
         * key.
         */
        const val STATE_PERMISSION: String = "hasPermission"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome_migration)
        ButterKnife.bind(this)

        // Runs before the presenter exists, so hasPermission is already restored when any
        // navigation callback reads it.
        getIntentData(savedInstanceState)

        // Assigns the lateinit presenter; onStart uses it, so it must be set before onStart runs.
        setupPresenter()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from other screens, so the data is loaded again
        // each time.
        presenter.loadYaxiData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets a recreated activity restore the flag in getIntentData instead of reading the
        // intent again.
        outState.putBoolean(STATE_PERMISSION, hasPermission)
    }

    @OnClick(R.id.btn_save_changes)
    fun saveChangesClick() {
        presenter.nextStep()
    }

    override fun showDefaultError() {
        val message = getString(R.string.default_error_ride_message)
        DialogFactory.createMessageDialog(message).show(supportFragmentManager, "")
    }

    override fun dismissWaitingDialog() {
        DialogUtils.dismiss(waitingDialog)
        // Clearing the reference lets the next showWaitingDialog call create a new dialog.
        waitingDialog = null
    }

    override fun showWaitingDialog() {
        // While a dialog reference is held, repeated calls do nothing, so dialogs never stack.
        if (waitingDialog == null) {
            waitingDialog = ProgressDialogs.create(this, getString(R.string.user_info_loading), false)
            waitingDialog?.show()
        }
    }

    override fun showWelcomeMessageForActiveUser() {
        messageLabel.text = getString(R.string.yaxi_already_easy_user_message)
    }

    override fun showMigrationText() {
        messageLabel.text = getString(R.string.yaxi_new_user_message)
    }

    override fun changeLoginButtonText() {
        saveChangeButton.text = getString(R.string.sign_in)
    }

    override fun showAnonymousUserText() {
        messageLabel.text = getString(com.zebstudios.yaxi.R.string.yaxi_new_user_message)
    }

    override fun continueToCompleteRegistration(email: String, name: String, phone: String?) {
        // Same target as continueToLogin, but with isLoggedIn set to false.
        startWelcomeActivity(email, name, phone, false)
    }

    override fun openWelcomeScreen() {
        // Opens the welcome flow without any user data, marked as not logged in.
        WelcomeActivityArgs(hasPermissions = hasPermission, isLoggedIn = false).build(this).launch(this)
    }

    override fun continueToLogin(email: String, name: String, phone: String?) {
        startWelcomeActivity(email, name, phone, true)
    }

    private fun setupPresenter() {
        // Dependencies are wired by hand: local migration data feeds YaxiDataLoader, the remote
        // service feeds SyncYaxiUser, and both go into the presenter.
        val repository = MigrationRepositoryImp(this)
        val useCase = YaxiDataLoader(repository)

        val service = CustomerMigrationServiceBuilder().build()
        val userSync = SyncYaxiUser(ImportUserRepositoryImp(service))
        presenter = WelcomeMigrationPresenter(useCase, userSync, AppSchedulerProvider())
    }

    private fun getIntentData(savedInstanceState: Bundle?) {
        // Saved state takes precedence over the intent. A missing key in either one yields false.
        hasPermission = if (savedInstanceState != null) {
            savedInstanceState.getBoolean(STATE_PERMISSION, false)
        } else {
            intent.getBooleanExtra(EXTRA_PERMISSION, false)
        }
    }

    private fun startWelcomeActivity(email: String, name: String, phone: String?, isLoggedIn: Boolean) {
        val permission = hasPermission
        // A null phone is passed on as an empty string.
        val userArgs = UserArgs(email = email, name = name, phoneNumber = phone ?: "")

        WelcomeActivityArgs(hasPermissions = permission,
                    isLoggedIn = isLoggedIn,
                    userArgs = userArgs).start(this)

    }
}
