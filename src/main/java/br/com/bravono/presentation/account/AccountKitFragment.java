/*
 * Runs Facebook AccountKit phone verification from a fragment that has no view and reports the
 * outcome to its host. A host fragment or activity that implements AccountKitListener gets the
 * instance through attachTo, then calls startLogin with a dial code and number, which opens
 * AccountKitActivity with that number prefilled. A result arriving under REQUEST_CODE is sorted
 * into error, cancel or success. On success the account is fetched, the AccountKit session is
 * logged out and the phone parts go to onAccountVerified; every other outcome goes to
 * onVerificationFailed. The listener is looked up again on each attach because the instance is
 * retained when its host is recreated.
 */
package br.com.bravono.presentation.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import br.com.bravono.domain.config.service.AreaService;
import br.com.bravono.extension.StringExtensionsKt;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;

/**
 * Fragment responsible for handling the Facebook AccountKit support.
 */
public class AccountKitFragment extends Fragment {

    /**
     * Fragment-manager tag that obtain looks up first, so repeated attachTo calls reuse the
     * instance already added.
     */
    private static final String TAG = AccountKitFragment.class.getCanonicalName();

    /**
     * Marks the AccountKitActivity result in onActivityResult; results carrying any other code are
     * ignored.
     */
    private static final int REQUEST_CODE = 1234;

    /**
     * Host resolved in onAttach; it stays null when neither the parent fragment nor the activity
     * implements AccountKitListener.
     */
    private AccountKitListener listener;

    /**
     * Attach an Account Kit fragment to the provided {@link Fragment}, or retrieve an already instantiated one.
     * @param fragment The Fragment receiving the result of the Account Kit authentication process.
     * @param <ParentFragment> The specific type of the {@link Fragment}.
     * @return an existing instance of the {@link AccountKitFragment}, or create a new one.
     */
    public static <ParentFragment extends Fragment & AccountKitListener> AccountKitFragment attachTo(final ParentFragment fragment) {
        // The child manager ties this fragment to the parent fragment, so getParentFragment
        // returns that parent in findListener.
        final FragmentManager fragmentManager = fragment.getChildFragmentManager();
        return obtain(fragmentManager);
    }

    /**
     * Attach an Account Kit fragment to the provided {@link FragmentActivity}, or retrieve an already instantiated one.
     * @param activity The Activity receiving the result of the Account Kit authentication process.
     * @param <ParentActivity> The specific type of the {@link FragmentActivity}.
     * @return an existing instance of the {@link AccountKitFragment}, or create a new one.
     */
    public static <ParentActivity extends FragmentActivity & AccountKitListener> AccountKitFragment attachTo(final ParentActivity activity) {
        // Added to the activity's own manager, this fragment has no parent fragment, so
        // findListener falls back to the activity.
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        return obtain(fragmentManager);
    }

    private static AccountKitFragment obtain(final FragmentManager fragmentManager) {
        // Reuses the instance already registered under TAG, for example one retained across a
        // rotation.
        AccountKitFragment fragment = (AccountKitFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new AccountKitFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commit();
        }
        return fragment;
    }

    /**
     * Checks the parent fragment before the activity, so a listener fragment inside a listener
     * activity receives the callbacks.
     */
    private AccountKitListener findListener() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof AccountKitListener) {
            return (AccountKitListener)fragment;
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof AccountKitListener) {
            return (AccountKitListener)activity;
        }

        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Resolved on every attach because a retained instance outlives the host it first reported
        // to.
        listener = findListener();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it the pending login, alive when the activity is
        // recreated; onAttach then binds the new host.
        setRetainInstance(true);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == REQUEST_CODE) {

            final String areaCode = AreaService.getCurrentAreaCode();
            // Reads the AccountKit result parcelable. An error takes precedence over cancellation,
            // and cancellation over success.
            AccountKitLoginResult loginResult = (AccountKitLoginResult) data.getParcelableExtra("account_kit_log_in_result");
            if (loginResult.getError() != null) {
                onLoginError(areaCode);

            } else if (loginResult.wasCancelled()) {
                onLoginCancelled(areaCode);

            } else {
                // A successful login only yields a session, so the verified number is read from
                // the current account asynchronously.
                AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                    @Override
                    public void onSuccess(final Account account) {
                        // Logging out before reporting leaves no AccountKit session behind once
                        // the number has been read.
                        AccountKit.logOut();
                        onAccountReceived(account, areaCode);
                    }

                    @Override
                    public void onError(final AccountKitError accountKitError) {
                        // Logs out on failure too, so each outcome ends without an active session.
                        AccountKit.logOut();
                        onLoginError(areaCode);
                    }
                });
            }
        }
    }

    private void onLoginCancelled(String area) {
        listener.onVerificationFailed();
    }

    private void onLoginError(String area) {
        listener.onVerificationFailed();
    }

    public void startLogin(String dialCode, String phoneNumber) {
        String country;
        if (StringExtensionsKt.isNotEmpty(dialCode)) {
            // The country code is passed without its plus sign, so "+55" becomes "55"; an empty
            // dial code gives an empty country code.
            country = dialCode.replace("+", "");
        } else {
            country = "";
        }

        Intent intent = new Intent(getActivity(), AccountKitActivity.class);
        // Requests a phone login with a TOKEN response type and prefills the number the host
        // passed in.
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE, AccountKitActivity.ResponseType.TOKEN);
        configurationBuilder.setInitialPhoneNumber(new PhoneNumber(country, phoneNumber, null));
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());
        // Launched from the activity under REQUEST_CODE; onActivityResult here handles only
        // results carrying that code.
        getActivity().startActivityForResult(intent, REQUEST_CODE);
    }

    private void onAccountReceived(Account account, String areaCode) {
        PhoneNumber phoneNumber = account.getPhoneNumber();
        // Builds the listener's three values from the account: country code "55" and number
        // 11987654321 give ("+55", "11987654321", "55").
        String dialCode = "+" + phoneNumber.getCountryCode();
        String number = String.valueOf(phoneNumber.getPhoneNumber());

        String countryCode = phoneNumber.getCountryCode();

        listener.onAccountVerified(dialCode, number, countryCode);
    }

    public interface AccountKitListener {
        void onAccountVerified(@NonNull final String dialCode,
                               @NonNull final String phoneNumber,
                               @NonNull final String countryCode);

        /**
         * Called for errors and for cancellation alike, with no detail on which one occurred.
         */
        void onVerificationFailed();
    }
}
