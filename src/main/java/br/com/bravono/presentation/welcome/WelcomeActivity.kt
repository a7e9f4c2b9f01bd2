/*
 * Entry screen where a user logs in or signs up: button taps go to the injected presenter, which
 * calls back into the open methods here to launch the login, sign-up or permission screens. Its
 * WelcomeActivityArgs hold a permission flag, a logged-in flag and optional user data. They come
 * from the launching intent, or from the saved bundle after recreation, together with the
 * migration flag. Once creation completes, the presenter gets the permission flag and, in the
 * migration flow, an automatic login by email. Results from the launched screens then choose the
 * next step, and a successful login or sign-up opens home and finishes this screen.
 */
package br.com.bravono.presentation.welcome

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.ImageButton
import br.com.bravono.presentation.account.create.CreateAccountArgs
import br.com.bravono.presentation.base.BaseView
import br.com.bravono.presentation.di.Injectable
import br.com.bravono.presentation.home.HomeActivityArgs
import br.com.bravono.presentation.login.LoginActivityArgs
import br.com.bravono.presentation.permissions.PermissionActivityArgs
import br.com.bravono.presentation.shared.activity.UserArgs
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.zebstudios.yaxi.R
import javax.inject.Inject

class WelcomeActivity : BaseView<WelcomeContract.Presenter>(), WelcomeContract.View, Injectable {

  companion object {
    private const val STATE_MIGRATION_FLOW = "state_migration_flow"
    private const val HAS_PERMISSIONS_KEY = "hasPermissionsKey"
    private const val IS_LOGGED_IN_KEY = "isLoggedIn"
    private const val STATE_USER_DATA = "STATE_USER_DATA"
  }

  @Inject
  protected override lateinit var presenter: WelcomeContract.Presenter

  @BindView(R.id.debug_button)
  lateinit var debugButton: ImageButton

  /**
   * Request codes tag each launched screen so onActivityResult can choose the next step; sign-up
   * launches reuse the login code.
   */
  private val loginRequestCode = 290
  private val homeRequestCode = 280
  private val signUpRequestCode = 270

  /**
   * Flag to indicate if the activity is being used to perform the initial migration or not.
   */
  private var migrationFlow: Boolean = true

  private var args: WelcomeActivityArgs = WelcomeActivityArgs()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.ac_welcome)
    ButterKnife.bind(this)

    // A saved bundle always yields args, since restoreFromState never returns null, so the intent
    // is read only on a fresh start.
    savedInstanceState?.let {
      migrationFlow = it.getBoolean(STATE_MIGRATION_FLOW)
      val args = restoreFromState(it)
      args?.let {
        this.args = args
        return
      }
    }

    this.args = WelcomeActivityArgs.deserializeFrom(intent)
  }

  override fun onSaveInstanceState(outState: Bundle?) {
    outState?.putBoolean(STATE_MIGRATION_FLOW, migrationFlow)
    outState?.putBoolean(HAS_PERMISSIONS_KEY, args.hasPermissions)
    outState?.putBoolean(IS_LOGGED_IN_KEY, args.isLoggedIn)

    // User data is stored only when present; on restore a missing entry gives null user args.
    args.userArgs?.let { outState?.putParcelable(STATE_USER_DATA, it) }
    super.onSaveInstanceState(outState)
  }

  override fun onPostCreate(savedInstanceState: Bundle?) {
    super.onPostCreate(savedInstanceState)

    presenter.updatePermissions(args.hasPermissions)
    // Auto-login needs the migration flag still set, the logged-in flag and a non-empty email; an
    // empty email skips it.
    args.userArgs?.email?.takeIf { migrationFlow && args.isLoggedIn && it.isNotEmpty() }?.let {
      // Reset migration flag for the following calls to only login the user once.
      migrationFlow = false

      presenter.onLoginWithEmail(it)
    }
  }

  @OnClick(R.id.bt_login)
  fun onLoginClick() {
    // A known non-empty email logs in with it; a null or empty one falls back to the plain login
    // button handler.
    args.userArgs?.email?.takeUnless { it.isEmpty() }?.let {
      presenter.onLoginWithEmail(it)
    } ?: presenter.onLoginButtonClicked()
  }

  @OnClick(R.id.bt_compact_signup)
  fun onSignUpClick() {
    // The click is reported first, then the presenter is told whether user data is available.
    presenter.onSignUpButtonClicked()

    args.userArgs?.let {
      presenter.onSignUpWithUser(it)
    } ?: presenter.onSignUpWithoutUser()
  }

  @OnClick(R.id.debug_button)
  fun onDebugButtonClick() {
    // The debug screen is addressed by class name and started only if the package manager resolves
    // it; otherwise the tap does nothing.
    val intent = Intent().setClassName(this, "br.com.bravono.ui.DebugSettingsActivity")
    val resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
    if (resolveInfo != null) {
      startActivity(intent)
    }
  }

  override fun openLoginActivity() {
    LoginActivityArgs()
        .build(this)
        .run { startActivityForResult(this, loginRequestCode) }
  }

  override fun openPermissionsActivity(shouldRedirectToLogin: Boolean) {
    val permissionArgs = PermissionActivityArgs(userArgs = args.userArgs)

    // The redirect flag only picks the request code, so the result leads either to login (home
    // code) or to sign-up handling.
    if (shouldRedirectToLogin) {
      permissionArgs.build(this).run {
        startActivityForResult(this, homeRequestCode)
      }
    } else {
      permissionArgs.build(this).run {
        startActivityForResult(this, signUpRequestCode)
      }
    }
  }

  /**
   * Sign-up uses the login request code, so its successful result opens home just as a login does.
   */
  override fun openSignUpActivity() {
    CreateAccountArgs()
        .build(this)
        .run { startActivityForResult(this, loginRequestCode) }
  }

  override fun openSignUpActivity(userArgs: UserArgs) {
    CreateAccountArgs(userArgs)
        .build(this)
        .run { startActivityForResult(this, loginRequestCode) }
  }

  override fun openLoginActivity(email: String) {
    LoginActivityArgs(email = email)
        .build(this)
        .run { startActivityForResult(this, loginRequestCode) }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Cancelled or failed results are ignored, leaving this screen as it is.
    if (resultCode != Activity.RESULT_OK) return

    when (requestCode) {
      signUpRequestCode -> {
        val userArgs = args.userArgs
        if (userArgs != null && data != null) {
          // An OK result from permissions marks them granted while keeping the logged-in flag and
          // user data; without user data or result data, a blank sign-up opens instead.
          args = WelcomeActivityArgs(true, args.isLoggedIn, userArgs)
          presenter.updatePermissions(args.hasPermissions)
          presenter.onSignUpWithUser(userArgs)
        } else {
          openSignUpActivity()
        }
      }
      // After permissions in the redirect case, login opens prefilled with the user's email, or an
      // empty string if there is none.
      homeRequestCode ->
        startActivityForResult(LoginActivityArgs(email = args.userArgs?.email.orEmpty()).build(this),
            loginRequestCode)
      loginRequestCode -> {
        // A successful login or sign-up replaces this screen with home.
        HomeActivityArgs().start(this)
        finish()
      }
    }
  }

  /**
   * Missing keys default to false and absent user data to null.
   */
  private fun restoreFromState(bundle: Bundle) =
      WelcomeActivityArgs(
          bundle.getBoolean(HAS_PERMISSIONS_KEY, false),
          bundle.getBoolean(IS_LOGGED_IN_KEY, false),
          bundle.getParcelable(STATE_USER_DATA)
      )

  /**
   * Builds the launch intent for this screen from the given args once, at construction.
   */
  class IntentBuilder(context: Context, args: WelcomeActivityArgs) : br.com.bravono.presentation.welcome.IntentBuilder {
    override var intent: Intent = args.build(context)
  }
}
