package com.pelvinex.checkout;

import android.app.Activity;

/**
 * Handler for the command to show the WebView checkout activity.
 * This activity shows the checkout flow in WebViews.
 */
final class WebViewHandler implements BridgeBase.BridgeHandler {
	final CheckoutBridge bridge;

	WebViewHandler(CheckoutBridge bridge) {
		this.bridge = bridge;
	}

	/**
	 * Open activity to show the web page when requested.
	 * Request data is not used.
	 */
	@Override
	public final void handle(final WalletPayload payload, final BridgeBase.BridgeResult result) throws Exception {
		Activity activity = bridge.getActivity();

		activity.runOnUiThread(new UClosure5(new WebViewLaunchTask(this, result),
			activity, result));
	}
}
