/*
 * Runs the login network calls and session cleanup for the login presenter. Email login and
 * Facebook login both go through SessionRequest, with the device id and name read from
 * MigrationRepository when the call is made. Each call wraps the caller's SignInCallback in a
 * SignInResultListener: saveSession is false for email and true for Facebook. Every outcome calls
 * onCustomer or onError and then onDone. Facebook login takes two steps: loginFacebook fetches the
 * profile, and the caller then passes a token string to logWithFacebook.
 */
package br.com.bravono.presentation.login;

import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.shared.repositories.MigrationRepository;
import br.com.bravono.infrastructure.network.endpoint.customer.SessionRequest;
import br.com.bravono.infrastructure.network.response.customer.SocialProfile;
import br.com.bravono.infrastructure.network.result.customer.AccountResult;
import br.com.bravono.infrastructure.service.utils.EasyValidateHelper;
import br.com.bravono.models.Customer;
import br.com.bravono.presentation.menu.dynamic.domain.store.DynamicMenuRepository;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

public class LoginInteractorImpl implements LoginContract.LoginInteractor {

    private SessionRequest loginService;
    private MigrationRepository registrationCache;
    private final CustomerRepository session;
    private EasyValidateHelper loadingHelper;

    public LoginInteractorImpl(CustomerRepository session,
                               MigrationRepository registration,
                               SessionRequest loginService,
                               EasyValidateHelper loadingHelper) {
        this.registrationCache = registration;
        this.session = session;
        this.loginService = loginService;
        this.loadingHelper = loadingHelper;
    }

    @Override
    public void loginWithEmail(Customer customer, SignInCallback callback) {
        // Only the customer's email and password are used here; the device details are fetched
        // fresh on each login.
        loginService.loginWithEmail(customer.email, customer.password, registrationCache.getMigrationParam(), registrationCache.getMigrationValue(), new SignInResultListener(false,
                new SignInResultListener.ResultCallback() {
                    @Override
                    public void onCustomer(Customer customer, boolean saveSession) {
                        // onDone always follows onCustomer or onError, so the caller can finish
                        // its work once whatever the outcome.
                        callback.onCustomer(customer, saveSession);
                        callback.onDone(saveSession);
                    }

                    @Override
                    public void onError(int message, boolean saveSession) {
                        callback.onError(message, saveSession);
                        callback.onDone(saveSession);
                    }
                }
        ));
    }

    @Override
    public void hideLoading() {
        loadingHelper.hideLoading();
    }

    @Override
    public void openMenu() {
        // Only clears the shared dynamic menu store; this method opens nothing itself.
        DynamicMenuRepository.getInstance().clear();
    }

    @Override
    public void logoutFacebook() {
        LoginManager.getInstance().logOut();
    }

    @Override
    public void loginFacebook(AccessToken token, FacebookSignInCallback callback) {
        // The lambda captures the token so that a successful result can be reported together with
        // it.
        loginService.fetchFacebookProfile(token, result -> handleFacebookResult(callback, token, result));
    }

    /**
     * A valid result reports a token value and the profile details; an invalid one reports failure
     * with no data.
     */
    private static void handleFacebookResult(FacebookSignInCallback callback, AccessToken token, AccountResult result) {
        if (result.isValid()) {
            callback.onFacebookSuccess(token.getToken(), result.details);
        } else {
            callback.onFacebookFailed();
        }
    }

    @Override
    public void logWithFacebook(String token, SignInCallback callback) {
        // The same wrapping as email login, except that saveSession is true, and the callback
        // receives that flag.
        loginService.loginWithFacebook(token, registrationCache.getMigrationParam(), registrationCache.getMigrationValue(), new SignInResultListener(true,
                new SignInResultListener.ResultCallback() {
                    @Override
                    public void onCustomer(Customer customer, boolean saveSession) {
                        callback.onCustomer(customer, saveSession);
                        callback.onDone(saveSession);
                    }

                    @Override
                    public void onError(int message, boolean saveSession) {
                        callback.onError(message, saveSession);
                        callback.onDone(saveSession);
                    }
                }
        ));
    }

    @Override
    public void cancelLogin() {
        // Ends the Facebook login and also clears the locally stored session.
        LoginManager.getInstance().logOut();
        session.clear();
    }

    /**
     * Implementers receive onError or onCustomer, then onDone with the same flag.
     */
    public interface SignInCallback {
        void onError(int message, boolean saveSession);

        void onCustomer(Customer customer, boolean saveSession);

        void onDone(boolean hasToSaveSession);
    }

    public interface FacebookSignInCallback {
        void onFacebookFailed();

        void onFacebookSuccess(String accessToken, SocialProfile profile);
    }
}
