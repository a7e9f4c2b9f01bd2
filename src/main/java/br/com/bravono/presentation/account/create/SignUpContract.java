/*
 * A contract between the create-account screen and its presenter. The view exposes the form's
 * fields through getters, so the presenter reads the typed values when it needs them. It pushes
 * its outcome back through the warning, progress and navigation methods. A finished sign-up ends
 * through setResultOK and close.
 */
package br.com.bravono.presentation.account.create;

import android.text.style.ClickableSpan;

import br.com.bravono.models.CountryCode;
import br.com.bravono.models.Customer;
import br.com.bravono.presentation.base.BaseContract;

/**
 * The create-account screen: the form is validated and sent, the country code, the terms text
 * and its links are filled in, and a created account is handed back to the caller.
 */
public interface SignUpContract {

    interface View extends BaseContract.View {

        String getName();

        String getEmail();

        String getPassword();

        String getSocialToken();

        String getPhoneNumber();

        CountryCode getCountryCode();

        void updateCountryCode(CountryCode countryCode);

        void updateEmail(String email);

        void updateName(String name);

        void showNameWarning();

        void showInvalidEmailWarning();

        void showWrongPasswordError();

        void showInvalidPhoneError();

        void startSelectCountryCode();

        void showToast(int stringResId);

        void showProgress();

        void dismissProgress();

        void setTermsAndConditionsMessage(String message);

        void setLinksOnTerms(String[] links, ClickableSpan[] clickableSpans);

        /**
         * The view builds the span for a given url and title, and the presenter passes such spans
         * back through setLinksOnTerms, so all Android text styling stays in the view while the
         * presenter decides which links the terms carry.
         */
        ClickableSpan getClickableSpan(String url, int titleId);

        void showPhoneVerification();

        boolean shouldShowSmartLockScreen();

        void showSmartLockFragment();

        void displayEmailAlreadyCreatedWarning(String email);

        void refreshMenu();

        void close();

        void setResultOK(Customer customer);

        void refreshGlobal();
    }

    interface Presenter extends BaseContract.Presenter {

        void submit();

        void signUpWithFacebook();

        void setCountryByIso(String iso);

        void onPhoneVerified();

        void loadArea();

        void onTermsLoaded();
    }
}
