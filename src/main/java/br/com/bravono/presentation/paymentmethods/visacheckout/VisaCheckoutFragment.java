/*
 * Hosts the checkout button screen for adding a card. It reads the profile name and API key,
 * builds a VisaCheckoutPresenter that initialises the SDK and the button, and receives the SDK's
 * payment result. A summary with a success status goes to the presenter to be saved, while cancel,
 * failure, error and unknown statuses are only tracked and reported. The presenter then calls back
 * into this fragment to show or hide a loading dialog, show toasts, track the added card or open
 * login, and both save outcomes end by telling the hosting activity the flow has finished.
 */
package br.com.bravono.presentation.paymentmethods.visacheckout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import br.com.bravono.application.EasyApp;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.service.utils.VisaCheckoutHelper;
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;
import br.com.bravono.infrastructure.service.utils.helpers.Logger;
import br.com.bravono.infrastructure.service.utils.helpers.DialogUtils;
import br.com.bravono.models.Customer;
import br.com.bravono.presentation.home.Injector;
import br.com.bravono.presentation.login.LoginActivityArgs;
import br.com.bravono.presentation.shared.widgets.core.ProgressDialogs;
import br.com.bravono.presentation.tracking.EasyTracker;
import br.com.bravono.presentation.tracking.event.AddCardEvent;
import br.com.bravono.presentation.tracking.event.VisaCheckoutErrorEvent;
import br.com.bravono.presentation.tracking.event.VisaCheckoutSuccessEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.checkout.CheckoutButton;
import com.pelvinex.checkout.Profile;
import com.pelvinex.checkout.VisaCheckoutSdk;
import com.pelvinex.checkout.VisaPaymentSummary;
import com.zebstudios.yaxi.R;

public class VisaCheckoutFragment extends Fragment
        implements VisaCheckoutContract.View2, VisaCheckoutSdk.VisaCheckoutResultListener {

    @BindView(R.id.visa_checkout_button)
    CheckoutButton mVisaCheckoutButton;
    private Dialog loadingDialog;

    private VisaCheckoutContract.Presenter presenter;
    private VisaCheckoutContract.VisaCheckoutDataSource dataSource;
    private String profileName;
    private String apiKey;
    private OnVisaCheckoutListener listener;

    private EasyTracker tracker;

    private static final String PROFILE_ARG = "profile";
    private static final String API_KEY_ARG = "api_key";

    private static final String PROFILE_STATE = "profile";
    private static final String API_KEY_STATE = "api_key";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnVisaCheckoutListener because the end of the flow is reported
        // through it. Otherwise attaching fails at once with an IllegalStateException.
        try {
            this.listener = ((OnVisaCheckoutListener) context);
        } catch (ClassCastException e) {
            throw new IllegalStateException("The activity must implement the OnVisaCheckoutListener interface");
        }
    }

    public interface OnVisaCheckoutListener {
        void onVisaCheckoutFinished();
    }

    /**
     * Stores the profile and API key as fragment arguments so they survive the framework
     * recreating the fragment; onCreate reads them back.
     */
    public static VisaCheckoutFragment newInstance(String profile, String apiKey) {
        VisaCheckoutFragment fragment = new VisaCheckoutFragment();
        Bundle args = new Bundle();
        args.putString(PROFILE_ARG, profile);
        args.putString(API_KEY_ARG, apiKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context appContext = getContext();

        tracker = Injector.provideEasyTracker(appContext);
        dataSource = new VisaCheckoutDataSourceImpl();
        // Arguments are expected to have been set by newInstance.
        Bundle args = getArguments();
        profileName = args.getString(PROFILE_ARG);
        apiKey = args.getString(API_KEY_ARG);
        // Fall back to the saved state when the arguments lack a value
        if (savedInstanceState != null) {
            // For example, an empty profile argument alongside a saved profile value takes the
            // saved one, while a non-empty argument always wins over saved state.
            if (StringExtensionsKt.isNullOrEmpty(profileName)) {
                profileName = savedInstanceState.getString(PROFILE_STATE);
            }

            if (StringExtensionsKt.isNullOrEmpty(apiKey)) {
                apiKey = savedInstanceState.getString(API_KEY_STATE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is built before inflation but started only after ButterKnife binding,
        // because start calls initButton, which needs mVisaCheckoutButton to be bound.
        presenter = new VisaCheckoutPresenter(
                this,
                dataSource,
                Injector.provideCustomerRepository(getContext()),
                apiKey,
                profileName);

        View root = inflater.inflate(R.layout.fragment_visa_checkout, container, false);
        ButterKnife.bind(this, root);

        presenter.start();
        dataSource = new VisaCheckoutDataSourceImpl();
        return root;
    }

    private void handlePaymentSummary(VisaPaymentSummary visaPaymentSummary) {
        // Only the status name payment.success counts as a completed payment. Any other status,
        // including unknown ones, goes to trackPaymentStatus.
        if (visaPaymentSummary.getStatusName().equals("payment.success")) {
            presenter.onPaymentSummary(visaPaymentSummary);
            tracker.send(new VisaCheckoutSuccessEvent());
        } else {
            trackPaymentStatus(visaPaymentSummary.getStatusName());
        }
    }

    private void trackPaymentStatus(String paymentStatus) {
        String message;
        // Maps the status to a report message, e.g. payment.cancel gives Payment canceled. An
        // unrecognised status falls through to the generic add-card failure text, and every branch
        // sends the same error event.
        switch (paymentStatus) {
            case "payment.cancel":
                message = "[VisaCheckout] Payment canceled";
                break;
            case "payment.failure":
                message = "[VisaCheckout] Payment Failure";
                break;
            case "payment.error":
                message = "[VisaCheckout] Payment Error";
                break;
            default:
                message = "[VisaCheckout] Recovery/Add credit card failed! ";
                break;
        }

        tracker.send(new VisaCheckoutErrorEvent());
        ErrorReporter.reportMessage(message).send();
    }

    @Override
    public void initVisaCheckout(String baseUrl, Profile profile) {
        // The SDK's setup outcome is only logged with its code and message; it does not change the
        // screen.
        VisaCheckoutSdk.init(EasyApp.getAppContext(), profile, (code, message) -> logSetupResult(code, message));
    }

    private static void logSetupResult(int code, String message) {
        final String result = "On setup Visa Checkout; Code:" + code + "  Message:" + message;
        Logger.log(result);
    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog and overwrites loadingDialog, so hideLoading dismisses
        // only the most recent one.
        loadingDialog = ProgressDialogs.create(getContext(), getString(R.string.user_info_loading));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismiss(loadingDialog);
    }

    @Override
    public void trackPayment(String paymentMethod, String paymentProvider, Customer customer) {
        // customer.id is read directly, so the caller must pass a non-null customer.
        tracker.send(new AddCardEvent(customer.id, paymentMethod, paymentProvider));
    }

    @Override
    public void initButton(Profile profile) {
        // Passes this fragment as the result listener, so the SDK's payment result arrives in
        // onResult.
        mVisaCheckoutButton.init(getActivity(), profile, VisaCheckoutHelper.createPurchaseInfo(), this);
    }

    @Override
    public void showMessage(int messageRes) {
        Toast.makeText(getContext(), getString(messageRes), Toast.LENGTH_LONG).show();
    }

    @Override
    public void navigateToLogin() {
        // Checks for a detached fragment, where there is no activity to start login from or to
        // finish.
        if (getActivity() != null) {
            new LoginActivityArgs().start(getActivity());
            getActivity().finish();
        }
    }

    /**
     * Saving succeeded and saving failed end the same way here: the dialog is dismissed and the
     * host is notified, with no distinction between the two.
     */
    @Override
    public void onSaveCardSuccess() {
        hideLoading();
        listener.onVisaCheckoutFinished();
    }

    @Override
    public void onSaveCardError() {
        hideLoading();
        listener.onVisaCheckoutFinished();
    }

    @Override
    public void onResult(VisaPaymentSummary visaPaymentSummary) {
        handlePaymentSummary(visaPaymentSummary);
    }

    @Override
    public void onErrorCode(int i) {

    }
}
