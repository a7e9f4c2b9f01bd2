package com.pelvinex.checkout;

import org.json.JSONObject;

final class RequestCallback implements CheckoutBridge.Callback {
	private RequestHandler handler;
	private JSONObject request;
	private String requestValue;
	private String sessionId;
	private BridgeBase.BridgeResult result;

	RequestCallback(RequestHandler handler, JSONObject request,
			String requestValue, String sessionId, BridgeBase.BridgeResult result) {
		this.handler = handler;
		this.request = request;
		this.requestValue = requestValue;
		this.sessionId = sessionId;
		this.result = result;
	}

	@Override
	public final void run2() {
		try {
			// Parse the config needed from the JS request
			final CheckoutConfig config =
					CheckoutBridge.access$3600(handler.bridge, request);

			// Create the web page that holds checkout
			CheckoutBridge.access$3100(handler.bridge, new CheckoutWebPage(handler.bridge.getContext(), config, requestValue,
					sessionId, result));

			// Fetch the response and send it back
			handler.bridge.sendResponse(CheckoutBridge.access$3300(handler.bridge).getResponse());
		} catch (Exception ex) {
			result.error(ex.getMessage());
		}
	}
}
