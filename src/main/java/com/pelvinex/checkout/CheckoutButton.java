package com.pelvinex.checkout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

/**
 * Button that shows the card art and, once set up with init, starts a checkout when tapped.
 */
public final class CheckoutButton extends ImageButton implements View.OnClickListener {

    private CheckoutParams params;
    private CheckoutWebClient client;

    public CheckoutButton(Context context) {
        this(context, null);
    }

    public CheckoutButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.com_pelvinex_checkout_card_art_default);
        VisaCheckoutSdk.addButton(this);
    }

    public final void init(Activity activity, Profile profile, PurchaseInfo purchaseInfo,
                           VisaCheckoutSdk.VisaCheckoutResultListener resultListener) {
        params = new CheckoutParams(activity, profile, purchaseInfo, resultListener);
        setOnClickListener(this);
    }

    final void updateCardArt() {
        setImageDrawable(CardArtCache.loadCardArt(getContext()));
    }

    /** Loads the checkout of the profile's environment in a web view bridged to the SDK */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onClick(View view) {
        if (params == null || !VisaCheckoutSdk.isInitialized()) {
            return;
        }
        if (client != null) {
            client.release();
        }
        WebView webView = new WebView(params.getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        try {
            client = new CheckoutWebClient(webView, params);
        } catch (RuntimeException e) {
            // The checkout could not start: the listener gets a summary without a status
            client = null;
            params.getResultListener().onResult(new VisaPaymentSummary(null));
            return;
        }
        webView.loadUrl(params.getProfile().getEnvironment());
    }
}
