/*
 * Bridge over an existing web view that takes its context from that view and reports the user
 * agent built with the true flag.
 */
package com.pelvinex.checkout;

import android.content.Context;
import android.webkit.WebView;

final class PlainWebClient extends CheckoutBridge {

    public PlainWebClient(WebView wv) {
        super(wv);
    }

    @Override
    protected Context getContext() {
        return getWebView().getContext();
    }

    @Override
    protected String getBaseUrl() {
        return CheckoutUtils.getUserAgent(getWebView(), true);
    }
}
