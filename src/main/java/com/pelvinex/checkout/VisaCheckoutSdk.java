/*
 * Keeps static state for the whole process. init checks the context and profile and sets the flag
 * that CheckoutButton.onClick tests. Each button adds itself to a weak set when it is built, and
 * notifyCustomButtonUpdated copies that set under the class lock, then posts a card-art reload to
 * each button.
 */
package com.pelvinex.checkout;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Entry point of the checkout: set up once with the merchant profile before a checkout button is used.
 */
public final class VisaCheckoutSdk {

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_INVALID_PARAMETERS = 1;

    private static boolean initialized;
    private static JSONObject campaignData;
    /**
     * Weak keys let buttons that are no longer referenced drop out without being removed.
     * WeakHashMap is not synchronized, so every access takes the class lock.
     */
    private static final Set<CheckoutButton> buttons =
            Collections.newSetFromMap(new WeakHashMap<CheckoutButton, Boolean>());

    private VisaCheckoutSdk() {
    }

    /** Receives the result of a checkout */
    public interface VisaCheckoutResultListener {
        void onResult(VisaPaymentSummary visaPaymentSummary);
    }

    /** Receives the result of the set-up */
    public interface VisaCheckoutSdkInitListener {
        void status(int code, String message);
    }

    public static void init(Context context, Profile profile, VisaCheckoutSdkInitListener listener) {
        // Bad input reports STATUS_INVALID_PARAMETERS and leaves the flag unchanged, so an earlier
        // successful init still counts. The listener must not be null.
        if (context == null || profile == null || TextUtils.isEmpty(profile.getEnvironment())) {
            listener.status(STATUS_INVALID_PARAMETERS, "A context and a profile with an environment are required");
            return;
        }
        initialized = true;
        listener.status(STATUS_SUCCESS, "Success");
    }

    static boolean isInitialized() {
        return initialized;
    }

    static JSONObject getsCampaignData() {
        return campaignData;
    }

    static synchronized void addButton(CheckoutButton button) {
        buttons.add(button);
    }

    /** Tells the checkout buttons that the cached card art changed */
    static void notifyCustomButtonUpdated() {
        final ArrayList<CheckoutButton> current;
        synchronized (VisaCheckoutSdk.class) {
            // The copy lets the loop run outside the lock, so a button added meanwhile cannot
            // disturb the iteration.
            current = new ArrayList<CheckoutButton>(buttons);
        }
        for (final CheckoutButton button : current) {
            // post runs the reload on the button's UI thread, whichever thread calls this.
            button.post(new Runnable() {
                @Override
                public void run() {
                    button.updateCardArt();
                }
            });
        }
    }
}
