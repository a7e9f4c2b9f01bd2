/*
 * Holds the inputs of one checkout: the activity, profile, purchase info and result listener. They
 * are set once in the constructor and read through package-level getters by the web clients.
 */
package com.pelvinex.checkout;

import android.app.Activity;

final class CheckoutParams {

    private Activity activity;
    private Profile profile;
    private PurchaseInfo purchaseInfo;
    private AuthCallback pendingHandler;
    private VisaCheckoutSdk.VisaCheckoutResultListener resultListener;

    public CheckoutParams(
            Activity activity,
            Profile profile,
            PurchaseInfo purchaseInfo,
            VisaCheckoutSdk.VisaCheckoutResultListener resultListener) {
        this.activity = activity;
        this.profile = profile;
        this.purchaseInfo = purchaseInfo;
        this.resultListener = resultListener;
        this.pendingHandler = null;
    }

    final Activity getActivity() {
        return activity;
    }

    final Profile getProfile() {
        return profile;
    }

    final PurchaseInfo getPurchaseInfo() {
        return purchaseInfo;
    }

    /**
     * The bridge calls this listener with the payment summary after it has already answered the
     * page's completion call.
     */
    final VisaCheckoutSdk.VisaCheckoutResultListener getResultListener() {
        return resultListener;
    }
}
