/*
 * On authentication, gives the stored launch handler to the creating listener's session, so the
 * session decides when the page is answered.
 */
package com.pelvinex.checkout;

final class ManualLaunchReady implements AuthCallback {

    private ManualLaunchListener listenerOwner;
    private ManualCheckoutSession.ManualCheckoutLaunchHandler launchHandler;

    ManualLaunchReady(
            ManualLaunchListener listenerOwner,
            ManualCheckoutSession.ManualCheckoutLaunchHandler launchHandler) {
        this.listenerOwner = listenerOwner;
        this.launchHandler = launchHandler;
    }

    @Override
    public void onAuthenticated() {
        listenerOwner.session.onReady(launchHandler);
    }
}
