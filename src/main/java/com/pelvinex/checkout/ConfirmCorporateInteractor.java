package com.pelvinex.checkout;

import android.content.Context;
import android.net.Uri;

/**
 * Builds the address of a checkout page of the profile's environment for this app.
 */
final class ConfirmCorporateInteractor {

    private ConfirmCorporateInteractor() {
    }

    /**
     * @param context     context of the app the page is opened for
     * @param environment base URL of the checkout
     * @param page        path of the page below the base URL
     */
    static String buildUrl(Context context, String environment, String page) {
        return Uri.parse(environment).buildUpon()
                .appendEncodedPath(page)
                .appendQueryParameter("packageName", context.getPackageName())
                .build()
                .toString();
    }
}
