package com.pelvinex.checkout;

import android.app.Activity;

/** Bridge call handler that finishes any current flow on the UI thread before responding */
final class ActivityLaunchHandler implements BridgeBase.BridgeHandler {
	final CheckoutBridge bridge;

	ActivityLaunchHandler(CheckoutBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public final void handle(final WalletPayload payload, final BridgeBase.BridgeResult result) throws Exception {
		Activity activity = bridge.getActivity();
		
		activity.runOnUiThread(new UClosure5(new ActivityLaunchCallback(this, result),
			activity, result));
	}
}
