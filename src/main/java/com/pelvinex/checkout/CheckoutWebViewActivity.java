package com.pelvinex.checkout;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows a checkout web page full screen. It is started with the page's cache keys as extras and
 * hands itself to the listeners registered under them, so the page attaches its web view here.
 */
public final class CheckoutWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        for (String name : extras.keySet()) {
            Object key = extras.get(name);
            if (key instanceof String) {
                EventBus2.dispatch((String) key, this);
            }
        }
    }
}
