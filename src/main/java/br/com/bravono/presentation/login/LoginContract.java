package br.com.bravono.presentation.login;

import android.support.annotation.StringRes;

import br.com.bravono.models.Customer;

import com.facebook.AccessToken;

/**
 * The log-in screen: e-mail and password or Facebook sign the customer in and open the session;
 * a customer whose sign-up is still incomplete finishes it on the pre-sign-up screen first.
 */
public interface LoginContract {

    interface View extends SmartLockFragment.SmartLockLoginCallback {

        void showLoading();

        void hideLoading();

        void hideKeyboard();

        void showErrorResId(@StringRes int errorResId);

        void showMessageResId(@StringRes int messageResId);

        void showEmailMismatch(boolean emailMismatched, String expectedEmail);

        /**
         * The server refused this version of the app: the store is opened to update it.
         */
        void showSmartLock();

        void openPreSignUp(Customer customer);

        /**
         * The session is open. Credentials not resolved yet (typed e-mail and password) are offered
         * to Smart Lock, which then reports {@link #onSmartLockSuccess()}.
         */
        void onSignInResult(boolean hasCredentialsResolved);
    }

    interface LoginPresenter {

        void attachView(View view);

        void detachView();

        void clearSession();

        void signInWithEmail(String email, String password);

        void signInWithFacebook(AccessToken accessToken);

        void onSignUpSuccess();

        void onSignUpCancelled();
    }

    interface LoginInteractor {

        void loginWithEmail(Customer customer, LoginInteractorImpl.SignInCallback callback);

        void hideLoading();

        void openMenu();

        void logoutFacebook();

        void loginFacebook(AccessToken token, LoginInteractorImpl.FacebookSignInCallback callback);

        void logWithFacebook(String token, LoginInteractorImpl.SignInCallback callback);

        void cancelLogin();
    }
}
