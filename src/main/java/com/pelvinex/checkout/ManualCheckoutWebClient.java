/*
 * Builds a checkout client on a new web view for the activity and registers a launch handler that
 * links the page to a manual checkout session. It then loads a launch URL built from the profile's
 * environment. The handler is put in place before loadUrl, so it exists when the page starts.
 */
package com.pelvinex.checkout;

import android.webkit.WebView;

import java.util.Map;

final class ManualCheckoutWebClient extends CheckoutWebClient {

    ManualCheckoutWebClient(CheckoutParams params, ManualCheckoutSession session) {
        super(new CheckoutWebView(params.getActivity()), params);

        Map<String, BridgeBase.BridgeHandler> handlers = getHandlers();

        ManualLaunchListener listener = new ManualLaunchListener(this, session);
        handlers.put(unscramble(16, 15, false, 250, "").intern(), listener);

        String name = unscramble(14, 10, false, 251, "").intern();
        String launchUrl = ConfirmCorporateInteractor.buildUrl(
                getContext(), params.getProfile().getEnvironment(), name);

        WebView webView = getWebView();
        webView.loadUrl(launchUrl);
    }

    private static int shift = 147;

    // Shifts each character, then optionally rotates and reverses the result.
    private static String unscramble(int length, int index, boolean reverse, int base, String value) {
        // Each of the first length chars is raised by base minus shift, so base 250 adds 103. The
        // buffer is then rotated left by index, turning abcd into bcda for index 1. Finally it is
        // reversed if requested.
        char[] chars = value != null ? value.toCharArray() : null;

        char[] buffer = new char[length];
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = (char) (chars[i] + base);
            buffer[i] -= shift;
        }
        if (index > 0) {
            char[] temp = new char[length];
            System.arraycopy(buffer, 0, temp, 0, length);
            System.arraycopy(temp, 0, buffer, length - index, index);
            System.arraycopy(temp, index, buffer, 0, length - index);
        }
        if (reverse) {
            char[] temp = new char[length];
            for (int i = 0; i < length; i++) {
                temp[i] = buffer[length - i - 1];
            }
            buffer = temp;
        }
        return new String(buffer);
    }

}
