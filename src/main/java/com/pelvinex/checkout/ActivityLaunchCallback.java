package com.pelvinex.checkout;

import android.app.Activity;

/**
 * Callback to handle execution of bridge task that launches activity
 */
final class ActivityLaunchCallback implements CheckoutBridge.Callback, ActivityHelper.ActivityTask {

	private ActivityLaunchHandler launcher;
	private BridgeBase.BridgeResult result;

	ActivityLaunchCallback(ActivityLaunchHandler launcher, BridgeBase.BridgeResult result) {
		this.launcher = launcher;
		this.result = result;
	}

	@Override
	public final void execute(Activity activity) throws Exception {
		// Finish any existing flow
		CheckoutBridge.access$3400(launcher.bridge, this);
	}

	@Override
	public final void run2() {
		result.success(null);
	}
}
