package com.pelvinex.checkout;

/**
 * A checkout the app launches itself: once the checkout page is ready, the session gets a handler
 * that launches it.
 */
public interface ManualCheckoutSession {

    /** Launches the checkout that is ready */
    interface ManualCheckoutLaunchHandler {
        void launch();
    }

    void onReady(ManualCheckoutLaunchHandler launchHandler);
}
