/*
 * Declares the three roles of the card-adding checkout screen. The data source supplies the
 * session id and app name and submits the encrypted payment summary. The view starts the presenter
 * and later passes it the SDK's payment summary. The presenter in turn drives the view's loading,
 * messages, tracking, navigation and save-result callbacks.
 */
package br.com.bravono.presentation.paymentmethods.visacheckout;

import br.com.bravono.models.Customer;

import com.pelvinex.checkout.Profile;
import com.pelvinex.checkout.VisaPaymentSummary;

public interface VisaCheckoutContract {

    interface VisaCheckoutDataSource {
        String getSessionId();

        /**
         * Results come back through the callback rather than a return value; the first two
         * arguments carry the SDK's encrypted payment data and key.
         */
        void submitPayment(
                String encodedSummary,
                String encodedKey,
                String callId,
                String sessionId,
                VisaCheckoutDataSourceImpl.SaveCardCallback saveCardCallback
        );

        String getAppName();
    }

    interface Presenter {
        void start();
        void onPaymentSummary(VisaPaymentSummary visaPaymentSummary);
    }

    interface View2 {
        void showLoading();

        void onErrorCode(int code);

        void initButton(Profile profile);

        void initVisaCheckout(String baseUrl, Profile profile);

        void trackPayment(String paymentMethod, String paymentProvider, Customer customer);

        void hideLoading();

        void showMessage(int messageRes);

        void navigateToLogin();

        void onSaveCardSuccess();
        void onSaveCardError();
    }
}
