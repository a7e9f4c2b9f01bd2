package com.pelvinex.checkout;

import android.webkit.WebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** JS bridge for the checkout page to initiate actions for SDK */
abstract class CheckoutBridge extends BridgeBase {

	private WebView webView;

	/** Token read from the latest request payload */
	protected String token;

	/** Checkout web page of the current flow */
	CheckoutWebPage flow;

	private AuthCallback session;

	protected abstract String getBaseUrl();

	private Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();

	boolean finishing;

	static AuthCallback access$3000(CheckoutBridge bridge) {
		return bridge.session;
	}

	static CheckoutWebPage access$3100(CheckoutBridge bridge, CheckoutWebPage flow) {
		bridge.flow = flow;
		return flow;
	}

	static boolean access$3200(CheckoutBridge bridge) {
		return bridge.finishing;
	}

	static CheckoutWebPage access$3300(CheckoutBridge bridge) {
		return bridge.flow;
	}

	static void access$3400(CheckoutBridge bridge, Callback callback) {
		bridge.finishFlow(callback);
	}

	static boolean access$3500(CheckoutBridge bridge, boolean finishing) {
		bridge.finishing = finishing;
		return finishing;
	}

	static CheckoutConfig access$3600(CheckoutBridge bridge, JSONObject request) throws Exception {
		return bridge.parseRequest(request);
	}

	CheckoutBridge(WebView webView) {
		this.webView = webView;

		handlers.put(decryptString(11, 9, '\u2a33').intern(), new RequestHandler(this));
		handlers.put(decryptString(20, 6, '\0').intern(), new WebViewHandler(this));
		handlers.put(decryptString(26, 7, '\ub54d').intern(), new ActivityLaunchHandler(this));
		// Notifies the auth session (if any), then responds
		handlers.put(decryptString(33, 5, '\0').intern(), new BridgeHandler() {

			@Override
			public final void handle(WalletPayload payload, BridgeResult result) throws Exception {
				if (session != null) {
					session.onAuthenticated();
				}

				result.success(null);
			}
		});

		webView.addJavascriptInterface(this, decryptString(0, 11, '\0').intern());
	}

	@Override
	protected final WebView getWebView() {
		return webView;
	}

	@Override
	protected final String getToken() {
		return token;
	}

	@Override
	protected final Map<String, BridgeHandler> getHandlers() {
		return handlers;
	}

	/** Set the auth session (if any active) */
	protected final void setSession(AuthCallback session) {
		this.session = session;
	}

	/**
	 * Closes any finishing checkout flow on the UI thread, then runs the callback there.
	 */
	private synchronized void finishFlow(final Callback callback) {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public final void run() {
				if (flow != null) {
					flow.onStart();
				}

				// Check if completing checkout flow
				if (finishing && flow != null) {
					try {
						flow.getHost().finish();
					} catch (Exception ex) {
						// Don't die if can't finish
					}

					finishing = false;
					flow = null;

					callback.run2();
				} else {
					callback.run2();
				}
			}
		});
	}

	/** Parse & validate config for request */
	final CheckoutConfig parseRequest(JSONObject request) throws Exception {
		// Get any extra key/values sent with the request
		JSONObject jsonParams = request.optJSONObject(decryptString(38, 7, '\ufaca').intern());
		// Default values
		Map<String, String> params = new HashMap<String, String>();
		params.put(decryptString(45, 10, '\u5a57').intern(), decryptString(55, 21, '\0').intern());

		if (jsonParams != null) {
			// Grab key/vals from the request
			Iterator<String> it = jsonParams.keys();

			while (it.hasNext()) {
				String key = it.next();
				params.put(key, jsonParams.getString(key));
			}
		}

		// Optional value of the request, kept as text
		String rawValue = null;

		try {
			rawValue = request.get(decryptString(76, 4, '\0').intern()).toString();
		} catch (JSONException ex) {
			// Ignore the case where the value is missing
		}

		// Build the configuration from the request values
		return new CheckoutConfig(
			request.getString(decryptString(80, 3, '\0').intern()),
			request.optString(decryptString(83, 6, '\0').intern()),
			params,
			rawValue,
			getBaseUrl()
		);
	}

	/**
	 * Fully release resources in use
	 */
	@Override
	void release() {
		super.release();

		if (flow != null) {
			flow.onStart();
			flow = null;
		}
	}

	private static char[] keyChars = {};
	private static long xorKey = 854461383900612032L;

	private static String decryptString(int offset, int length, char key) {
		char[] decryptedString = new char[length];
		for (int i = 0; i < length; i++) {
			decryptedString[i] = (char)(keyChars[offset + i] ^ (i * xorKey) ^ key);
		}
		return new String(decryptedString);
	}

	interface Callback {

		public void run2();
	}
}
