/*
 * Login screen that signs a user in with email and password or with Facebook, and also serves as
 * the View of the injected LoginContract presenter. onCreate binds the views and attaches the
 * presenter. It then takes loginState from the launching intent or the saved bundle, registers the
 * Facebook callback and builds a SmartLockFragment. Every activity result goes to the Facebook
 * CallbackManager and the SmartLock fragment before this class checks its own request codes.
 * loginState is shared by onCreate and onSaveInstanceState, and the presenter stays attached from
 * onCreate until onDestroy.
 */
package br.com.bravono.presentation.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.ride.model.Service;
import br.com.bravono.infrastructure.service.analytics.FavoriteAddressAnalytics;
import br.com.bravono.infrastructure.service.utils.AppVersionProvider;
import br.com.bravono.infrastructure.service.utils.EasyValidateHelper;
import br.com.bravono.infrastructure.service.utils.helpers.DialogUtils;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.models.Customer;
import br.com.bravono.presentation.account.PreSignUpActivity;
import br.com.bravono.presentation.account.forgotpassword.ForgotPasswordActivity;
import br.com.bravono.presentation.di.Injectable;
import br.com.bravono.presentation.shared.activity.ToolbarActivity;
import br.com.bravono.presentation.shared.dialogs.DialogFactory;
import br.com.bravono.presentation.shared.widgets.core.ProgressDialogs;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.credentials.Credential;
import com.zebstudios.yaxi.R;

import java.util.ArrayList;

import javax.inject.Inject;

public class LoginActivity extends ToolbarActivity implements Injectable, LoginContract.View, SmartLockFragment.SmartLockLoginCallback, FacebookCallback<LoginResult> {

    /**
     * Request codes checked in onActivityResult. PRE_SIGN_UP is used when PreSignUpActivity is
     * launched. A LOGIN result with any code other than cancelled is passed on to the caller.
     */
    private static final int REQUEST_LOGIN = 1;
    private static final int REQUEST_PRE_SIGN_UP = 2;
    private static final String EMAIL_PERMISSION = "email";

    /**
     * Bundle keys that onSaveInstanceState writes and restoreState reads; both sides must use the
     * same names.
     */
    private static final String KEY_EMAIL = "STATE_EMAIL";
    private static final String KEY_CARD_SELECTED = "STATE_CARD_SELECTED";
    private static final String KEY_SERVICES = "STATE_SERVICES";

    /**
     * Only the email permission is requested, and onSuccess refuses a Facebook login unless that
     * permission was actually granted.
     */
    private static final String[] READ_PERMISSIONS = new String[]{EMAIL_PERMISSION};

    @Inject
    LoginContract.LoginPresenter presenter;
    @Inject
    CustomerRepository session;
    @Inject
    EasyValidateHelper loadingHelper;

    @BindView(R.id.forgot_password)
    TextView mTvForgetPassword;
    @BindView(R.id.fb_login_button)
    LoginButton mLoginButton;
    @BindView(R.id.login)
    EditText mEmailView;
    @BindView(R.id.password)
    EditText mPasswordText;

    private Dialog loadingDialog;
    private CallbackManager callbackManager;
    private SmartLockFragment credentialsClient;

    /**
     * Assigned in onCreate, from the intent on a fresh start or from the bundle on recreation,
     * before onCreate reads its email; onSaveInstanceState also dereferences it.
     */
    private LoginActivityArgs loginState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);

        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        presenter.attachView(this);

        mPasswordText.setOnEditorActionListener(this::handleEditorAction);
        mTvForgetPassword.setPaintFlags(mTvForgetPassword.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mPasswordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mPasswordText.setTypeface(Typeface.DEFAULT);

        // The intent is read, and an existing session with a token cleared, only on a fresh
        // launch; after recreation the saved state wins and the session is left alone.
        if (savedInstanceState == null) {
            loadStateFromIntent();
            if (session.getCustomer().hasToken()) {
                presenter.clearSession();
            }
        } else {
            loginState = restoreState(savedInstanceState);
        }

        // Must exist before onActivityResult runs, because that method forwards every result to
        // it.
        callbackManager = CallbackManager.Factory.create();
        mLoginButton.setReadPermissions(READ_PERMISSIONS);
        mLoginButton.registerCallback(callbackManager, this);

        final String email = loginState.getEmail();
        SmartLockFragment.SmartLockBuilder smartLockBuilder = new SmartLockFragment.SmartLockBuilder()
                .withActivity(this);
        // With no email, the SmartLock fragment is built with hints turned on. With a known email,
        // the field is prefilled and focus jumps to the password.
        if (StringExtensionsKt.isEmpty(email)) {
            credentialsClient = smartLockBuilder
                    .withHint(true)
                    .build();
        } else {
            credentialsClient = smartLockBuilder.build();
            mEmailView.setText(email);
            mPasswordText.requestFocus();
        }
    }

    /**
     * The keyboard's Done action on the password field takes the same path as the send button and
     * consumes the event. Any other action returns false and is handled normally.
     */
    private boolean handleEditorAction(TextView textView, int action, KeyEvent keyEvent) {
        if (action == EditorInfo.IME_ACTION_DONE) {
            signInClick();
            return true;
        }

        return false;
    }

    private void loadStateFromIntent() {
        loginState = LoginActivityArgs.deserializeFrom(getIntent());
    }

    /**
     * A missing email becomes an empty string, while the card and services stay null when absent,
     * because onSaveInstanceState writes those only when they are non-null.
     */
    private LoginActivityArgs restoreState(Bundle bundle) {
        String email = bundle.getString(KEY_EMAIL, "");
        Service cardSelected = bundle.getParcelable(KEY_CARD_SELECTED);

        @SuppressWarnings("unchecked")
        ArrayList<Service> services = bundle.getParcelableArrayList(KEY_SERVICES);

        return new LoginActivityArgs(email, cardSelected, services);
    }

    @Override
    protected void onSaveInstanceState(Bundle outBundle) {
        if (loginState.getCardSelected() != null) {
            outBundle.putParcelable(KEY_CARD_SELECTED, loginState.getCardSelected());
        }

        if (loginState.getServices() != null) {
            // Copies into an ArrayList because putParcelableArrayList accepts only that type.
            outBundle.putParcelableArrayList(KEY_SERVICES, new ArrayList<>(loginState.getServices()));
        }

        outBundle.putString(KEY_EMAIL, loginState.getEmail());

        super.onSaveInstanceState(outBundle);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both clients see every result and ignore codes they do not own, so the forwarding
        // happens before this class checks its own request codes.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        credentialsClient.onActivityResult(requestCode, resultCode, data);
        // For pre sign-up, only RESULT_OK counts as success; cancelled or any other code goes to
        // onSignUpCancelled.
        if (requestCode == REQUEST_PRE_SIGN_UP) {
            if (resultCode == RESULT_OK) {
                presenter.onSignUpSuccess();
            } else {
                presenter.onSignUpCancelled();
            }
        } else if (requestCode == REQUEST_LOGIN && resultCode != RESULT_CANCELED) {
            setResult(resultCode);
            this.finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves exactly like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // If the default back handling throws IllegalStateException, the activity closes directly
        // instead of crashing.
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            finish();
        }
    }

    @OnClick(R.id.btSend)
    void signInClick() {
        // The raw field text is sent without checks; any validation is up to the presenter.
        String email = mEmailView.getText().toString();
        String password = mPasswordText.getText().toString();

        presenter.signInWithEmail(email, password);
    }

    @OnClick(R.id.forgot_password)
    void forgotPasswordClick() {
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        String email = mEmailView.getText().toString();
        // The email goes to ForgotPasswordActivity only when something was typed.
        if (!StringExtensionsKt.isEmpty(email)) {
            intent.putExtra(ForgotPasswordActivity.getEXTRA_EMAIL(), email);
        }
        startActivity(intent);
        FavoriteAddressAnalytics.trackForgotPassword();
    }

    @Override
    public void showErrorResId(int errorResId) {
        Toast.makeText(this, getString(errorResId), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showSmartLock() {
        AppVersionProvider.openOwnStore(this);
    }

    @Override
    public void setUsername(String username) {
        mEmailView.setText(username);
    }

    @Override
    public void setPassword(String password) {

    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog and overwrites the reference, so hideLoading dismisses
        // only the most recently shown one.
        loadingDialog = ProgressDialogs.create(this, getString(R.string.user_info_loading));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismiss(loadingDialog);
    }

    // FacebookCallback methods

    @Override
    public void onSuccess(LoginResult loginResult) {
        // Continues only if email is among the permissions granted in this login. Otherwise it
        // logs out of Facebook and shows a dialog explaining why email is needed.
        if (loginResult.getRecentlyGrantedPermissions().contains(EMAIL_PERMISSION)) {
            presenter.signInWithFacebook(loginResult.getAccessToken());
            FavoriteAddressAnalytics.trackFacebookLogin(true);
        } else {
            LoginManager.getInstance().logOut();
            DialogFactory.createMessageDialog(getText(R.string.login_email_permission_message)).show(getSupportFragmentManager(), "SimpleDialog");
        }
    }

    @Override
    public void onCancel() {
        FavoriteAddressAnalytics.trackFacebookCancel();
    }

    @Override
    public void onError(FacebookException exception) {
        Toast.makeText(this, R.string.login_facebook_error, Toast.LENGTH_LONG).show();
        FavoriteAddressAnalytics.trackFacebookLogin(false);
    }

    @Override
    public void openPreSignUp(Customer customer) {
        // The customer travels under the "extra_customer" key, and the outcome returns through
        // onActivityResult with REQUEST_PRE_SIGN_UP.
        Intent intent = new Intent(this, PreSignUpActivity.class);
        intent.putExtra("extra_customer", customer);

        startActivityForResult(intent, REQUEST_PRE_SIGN_UP);
    }

    @Override
    public void showMessageResId(int messageResId) {
        Toast.makeText(this, messageResId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showEmailMismatch(boolean emailMismatched, String expectedEmail) {
        // A mismatch shows a message that names the expected email; otherwise the generic login
        // error is shown.
        Toast.makeText(this, emailMismatched ? getString(R.string.login_error_email_mismatched, expectedEmail) : getString(R.string.login_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void hideKeyboard() {
        loadingHelper.hideKeyboard();
    }

    @Override
    public void onSignInResult(boolean hasCredentialsResolved) {
        // When the presenter reports that credentials were not already resolved, the email and
        // password now in the fields are saved through the SmartLock fragment. Success is tracked
        // in both cases.
        if (!hasCredentialsResolved) {
            Credential credential = new Credential.Builder(mEmailView.getText().toString())
                    .setPassword(mPasswordText.getText().toString())
                    .build();
            credentialsClient.saveCredential(credential);
        }

        FavoriteAddressAnalytics.trackSignInSuccess();
    }

    @Override
    public void onSmartLockSuccess() {
        // Returns RESULT_OK to whoever started this screen and closes it.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public String getScreenTitle() {
        return "User/SignIn";
    }
}
