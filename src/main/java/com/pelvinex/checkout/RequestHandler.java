package com.pelvinex.checkout;

import org.json.JSONObject;

/**
 * Bridge call handler when JS layer requests to start a new checkout
 */
final class RequestHandler implements BridgeBase.BridgeHandler {
	final CheckoutBridge bridge;

	RequestHandler(CheckoutBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public final void handle(WalletPayload payload, BridgeBase.BridgeResult result) throws Exception {
		// Grab the request payload
		JSONObject request = (JSONObject) payload.getOptionalValue();
		// Keep the token sent with the payload
		bridge.token = payload.getString(decryptString("").intern());

		// Read a value from the request
		final String requestValue = request.getString(decryptString("").intern());

		// Grab the current request token of the bridge
		final String sessionId = bridge.getRequestToken();

		// Do this on UI thread
		CheckoutBridge.access$3400(bridge, new RequestCallback(this, request, requestValue, sessionId, result));
	}
	private static long xorKey = -5455534754877768730L;

	private static String decryptString(String value) {
		char[] oldValChars = value.toCharArray();
		char c = oldValChars[0];
		char[] newValChars = new char[oldValChars.length - 1];
		for (int i = 1; i < oldValChars.length; i++) {
			newValChars[(i - 1)] = (char)(oldValChars[i] ^ (i * c) ^ xorKey);
		}
		value = new String(newValChars);
		return value;
	}
}
