package com.pelvinex.checkout;

import android.app.Activity;
import android.content.Intent;

/**
 * Task to run on UI thread to launch activity for doing checkout in WebView.
 */
final class WebViewLaunchTask implements ActivityHelper.ActivityTask {
	private WebViewHandler handler;
	private BridgeBase.BridgeResult result;

	WebViewLaunchTask(WebViewHandler handler, BridgeBase.BridgeResult result) {
		this.handler = handler;
		this.result = result;
	}

	@Override
	public final void execute(Activity activity) throws Exception {
		// Don't allow trying to launch if already launched
		if (CheckoutBridge.access$3200(handler.bridge)) {
			result.error(decryptString(0, 34, '\ua481').intern());
			return;
		}

		// Launching...
		CheckoutBridge.access$3500(handler.bridge, true);

		// Show the checkout web page in a WebView activity
		Intent intent = new Intent(activity, CheckoutWebViewActivity.class);
		// Pass the cache keys of the web page to the activity
		intent.putExtra(decryptString(34, 17, '\0').intern(), CheckoutBridge.access$3300(handler.bridge).buildCacheKey());
		intent.putExtra(decryptString(51, 22, '\u5f30').intern(), CheckoutBridge.access$3300(handler.bridge).buildCacheKeyAlt());

		activity.startActivity(intent);

		// calling the result callback here to close out the bridge call
		if (result != null) {
			result.success(null);
		}
	}
	private static long xorKey = 8296980878325905746L;
	private static char[] keyChars = {};

	private static String decryptString(int offset, int length, char key) {
		char[] newMsgChars = new char[length];
		for (int i = 0; i < length; i++) {
			newMsgChars[i] = (char)(keyChars[offset + i] ^ (i * xorKey) ^ key);
		}
		return new String(newMsgChars);
	}
}
