/*
 * Runs the log-in screen's sign-in: it checks the typed e-mail and password, asks the interactor
 * to sign in by e-mail or Facebook, and receives the outcome through the interactor's callbacks,
 * which it implements itself. A customer from the server either opens the session at once or waits
 * in pendingCustomer until onSignUpSuccess. Rx work runs on the io scheduler with results on the
 * ui scheduler, and every view call checks for a view first, since callbacks may arrive after
 * detachView.
 */
package br.com.bravono.presentation.login;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.usecases.CreateSession;
import br.com.bravono.domain.usecases.DestroySession;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.network.StatusCode;
import br.com.bravono.infrastructure.network.response.customer.SocialProfile;
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;
import br.com.bravono.models.Customer;

import com.facebook.AccessToken;
import com.zebstudios.yaxi.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Signs the customer in through the interactor and opens the session for the customer the server
 * answers with. A customer whose sign-up is incomplete goes to the pre-sign-up screen first; the
 * session opens once that screen reports success.
 */
public class LoginPresenterImpl implements LoginContract.LoginPresenter,
        LoginInteractorImpl.SignInCallback, LoginInteractorImpl.FacebookSignInCallback {

    /** The server answers this code to a version of the app it no longer serves. */
    private static final int OUTDATED_VERSION_STATUS_CODE = 415;
    /**
     * Length is counted in chars: a 3-character password is refused, a 4-character one goes on.
     */
    private static final int MIN_PASSWORD_LENGTH = 4;

    private final SchedulerProvider schedulerProvider;
    private final LoginContract.LoginInteractor interactor;
    private final CreateSession createSession;
    private final DestroySession destroySession;
    /**
     * detachView uses clear(), not dispose(), so the set still accepts subscriptions after a view
     * is attached again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private LoginContract.View view;

    /** The customer waiting for the pre-sign-up screen, and how it signed in. */
    private Customer pendingCustomer;
    /**
     * Holds the saveSession flag from onCustomer until onSignUpSuccess passes it to openSession.
     */
    private boolean pendingCredentialsResolved;

    public LoginPresenterImpl(SchedulerProvider schedulerProvider,
                              LoginContract.LoginInteractor interactor,
                              CreateSession createSession,
                              DestroySession destroySession) {
        this.schedulerProvider = schedulerProvider;
        this.interactor = interactor;
        this.createSession = createSession;
        this.destroySession = destroySession;
    }

    @Override
    public void attachView(LoginContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        disposables.clear();
    }

    @Override
    public void clearSession() {
        // Errors are only logged; nothing reports the outcome to the view.
        disposables.add(destroySession.execute()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(() -> { }, ErrorReporter::logException));
    }

    @Override
    public void signInWithEmail(String email, String password) {
        if (view == null) {
            return;
        }

        view.hideKeyboard();

        if (!StringExtensionsKt.isValidEmail(email)) {
            view.showErrorResId(R.string.login_account_error_email);
            return;
        }

        // A null password fails here as well; the password is never trimmed, while the e-mail
        // stored below is.
        if (password == null || password.length() < MIN_PASSWORD_LENGTH) {
            view.showErrorResId(R.string.login_account_error_password);
            return;
        }

        Customer customer = new Customer();
        customer.email = email.trim();
        customer.password = password;

        view.showLoading();
        interactor.loginWithEmail(customer, this);
    }

    @Override
    public void signInWithFacebook(AccessToken accessToken) {
        if (view != null) {
            view.showLoading();
        }
        interactor.loginFacebook(accessToken, this);
    }

    @Override
    public void onFacebookSuccess(String accessToken, SocialProfile profile) {
        interactor.logWithFacebook(accessToken, this);
    }

    @Override
    public void onFacebookFailed() {
        interactor.logoutFacebook();
        if (view != null) {
            view.hideLoading();
            view.showMessageResId(R.string.login_facebook_error);
        }
    }

    @Override
    public void onCustomer(Customer customer, boolean saveSession) {
        // A pre-sign-up customer gets no session yet; it is kept with its flag and the view is
        // sent to the pre-sign-up screen.
        if (customer.isPreSignup) {
            pendingCustomer = customer;
            pendingCredentialsResolved = saveSession;
            if (view != null) {
                view.openPreSignUp(customer);
            }
            return;
        }

        openSession(customer, saveSession);
    }

    @Override
    public void onError(int statusCode, boolean saveSession) {
        // This runs before the view check, so the Facebook login is logged out even when no view
        // is attached.
        if (saveSession) {
            interactor.logoutFacebook();
        }

        if (view == null) {
            return;
        }

        // 415 is tested first, so it wins over the range check below. Example: with 415
        // showSmartLock runs; a code from BAD_REQUEST's up to just below INTERNAL_SERVER_ERROR's
        // goes to showEmailMismatch(false, null); any other code, such as INTERNAL_SERVER_ERROR's
        // own, shows the connection error.
        if (statusCode == OUTDATED_VERSION_STATUS_CODE) {
            view.showSmartLock();
        } else if (statusCode >= StatusCode.BAD_REQUEST.getCode() && statusCode < StatusCode.INTERNAL_SERVER_ERROR.getCode()) {
            view.showEmailMismatch(false, null);
        } else {
            view.showErrorResId(R.string.create_account_error_connection);
        }
    }

    @Override
    public void onDone(boolean hasToSaveSession) {
        interactor.hideLoading();
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void onSignUpSuccess() {
        // The pending customer is cleared before use, so a repeated success call finds null and
        // opens no second session.
        Customer customer = pendingCustomer;
        pendingCustomer = null;

        if (customer != null) {
            openSession(customer, pendingCredentialsResolved);
        }
    }

    @Override
    public void onSignUpCancelled() {
        pendingCustomer = null;
        // The interactor cancels the log-in; no session is opened for the dropped customer.
        interactor.cancelLogin();
    }

    /**
     * Saves the customer and starts the session; the screen then closes through Smart Lock, right
     * away when there are no typed credentials to offer it.
     */
    private void openSession(Customer customer, boolean hasCredentialsResolved) {
        disposables.add(createSession.execute(customer)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(() -> {
                    // openMenu runs on success even when the view is already gone; only the view
                    // calls depend on one being attached.
                    interactor.openMenu();
                    if (view != null) {
                        view.onSignInResult(hasCredentialsResolved);
                        if (hasCredentialsResolved) {
                            view.onSmartLockSuccess();
                        }
                    }
                }, throwable -> {
                    // On failure the error is logged and, with a view attached, the connection
                    // error message is shown.
                    ErrorReporter.logException(throwable);
                    if (view != null) {
                        view.showErrorResId(R.string.create_account_error_connection);
                    }
                }));
    }
}
