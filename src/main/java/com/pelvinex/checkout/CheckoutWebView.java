package com.pelvinex.checkout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Web view the checkout pages run in: JavaScript and DOM storage on.
 */
final class CheckoutWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    CheckoutWebView(Activity activity) {
        super(activity);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
