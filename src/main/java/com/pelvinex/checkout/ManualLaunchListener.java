/*
 * Handles the page's launch call by wrapping the bridge result in a launch handler and installing
 * an auth callback on the client. After authentication, the callback passes that handler to the
 * session.
 */
package com.pelvinex.checkout;

final class ManualLaunchListener implements BridgeBase.BridgeHandler {

    private ManualCheckoutWebClient outer;
    final ManualCheckoutSession session;

    ManualLaunchListener(ManualCheckoutWebClient outer, ManualCheckoutSession session) {
        this.outer = outer;
        this.session = session;
    }

    @Override
    public void handle(WalletPayload request, final BridgeBase.BridgeResult result) throws Exception {
        ManualCheckoutSession.ManualCheckoutLaunchHandler handler =
                new ManualCheckoutSession.ManualCheckoutLaunchHandler() {
                    @Override
                    public void launch() {
                        result.success(null);
                    }
                };

        AuthCallback authCallback = new ManualLaunchReady(this, handler);
        // The page's call stays unanswered until the session calls launch.
        outer.setSession(authCallback);
    }
}
