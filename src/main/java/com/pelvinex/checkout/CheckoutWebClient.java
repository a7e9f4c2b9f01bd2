/*
 * Connects a web view to a checkout by registering named handlers that the page can call, then
 * setting the view's user agent. One handler stores the page's token and replies with the profile,
 * including campaign data, and the purchase info as JSON. Another turns the page's value into a
 * payment summary for the result listener. Config requests from the purchase info and then the
 * profile are added under a prefix plus each map key. Handler names and JSON keys come from the
 * private string helpers at the bottom.
 */
package com.pelvinex.checkout;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import java.util.Map;

import org.json.JSONObject;

import com.selvarel.CharBlockMixer;

class CheckoutWebClient extends CheckoutBridge {
    private CheckoutParams params;

    CheckoutWebClient(WebView wv, CheckoutParams params) {
        super(wv);
        this.params = params;

        Map<String, BridgeBase.BridgeHandler> handlers = getHandlers();

        final CheckoutWebClient self = this;

        handlers.put(decryptString("", '\0', "", 0, "").intern(), new BridgeBase.BridgeHandler() {
            @Override
            public void handle(WalletPayload request, BridgeBase.BridgeResult result) throws Exception {
                // The token is stored before the reply is built, so it is set even if building the
                // JSON later throws.
                self.token = request.getString(xorDecode("").intern());

                JSONObject payload = new JSONObject();
                JSONObject profile = self.getCheckoutParams().getProfile().toJSON();

                // Campaign data goes inside the profile object, not at the top level of the reply.
                profile.put(xorDecode("").intern(), VisaCheckoutSdk.getsCampaignData());

                payload.put(xorDecode("").intern(), profile);
                payload.put(xorDecode("").intern(),
                        self.getCheckoutParams().getPurchaseInfo().toJSON());

                // The reply has two entries, the profile JSON and the purchase info JSON, under
                // keys built by xorDecode.
                result.success(payload);
            }
        });

        handlers.put(decryptString("", '\uc111', "", 0, "").intern(), new BridgeBase.BridgeHandler() {
            @Override
            public void handle(WalletPayload request, BridgeBase.BridgeResult result) throws Exception {
                // The cast expects the page to send a JSON object; any other type throws
                // ClassCastException out of handle.
                JSONObject optionalValue = (JSONObject) request.getOptionalValue();
                VisaPaymentSummary summary = new VisaPaymentSummary(optionalValue);
                // The page is answered with null before the listener runs, so the reply is sent
                // even if the listener throws.
                result.success(null);
                self.params.getResultListener().onResult(summary);
            }
        });

        Map<String, VisaConfigRequest> map =
                this.params.getPurchaseInfo().getConfigRequestMap();
        // A null map registers no config handlers.
        if (map != null) {
            for (Map.Entry<String, VisaConfigRequest> entry : map.entrySet()) {
                // The instanceof test is false for null, so entries with null values are skipped.
                if (!(entry.getValue() instanceof VisaConfigRequest)) {
                    continue;
                }

                final VisaConfigRequest value = entry.getValue();
                // The handler name is a prefix plus the map key; a later put with the same name
                // replaces the earlier handler.
                handlers.put(decryptString("", '\u043e', "", 465295730, "").intern() + entry.getKey(),
                        new BridgeBase.BridgeHandler() {
                    @Override
                    public void handle(WalletPayload request, final BridgeBase.BridgeResult result) throws Exception{
                        // The bridge result completes only when the config request calls
                        // sendResponse, so the page waits until then.
                        value.handleConfigRequest(
                                request.getOptionalValue(),
                                new VisaConfigResponse() {
                                    @Override
                                    public void sendResponse(Object config) {
                                        result.success(config);
                                    }
                                });
                    }
                });
            }
        }

        // Profile handlers are added after the purchase ones, so on an equal name the profile's
        // handler wins.
        map = this.params.getProfile().getConfigRequestMap();
        if (map != null) {
            for (Map.Entry<String, VisaConfigRequest> entry : map.entrySet()) {
                if (!(entry.getValue() instanceof VisaConfigRequest)) {
                    continue;
                }

                final VisaConfigRequest value = entry.getValue();
                handlers.put(decryptString("", '\0', "", 0, "").intern() + entry.getKey(),
                        new BridgeBase.BridgeHandler() {
                    @Override
                    public void handle(WalletPayload request, final BridgeBase.BridgeResult result) throws Exception{
                        value.handleConfigRequest(
                                request.getOptionalValue(),
                                new VisaConfigResponse() {
                                    @Override
                                    public void sendResponse(Object config) {
                                        result.success(config);
                                    }
                                });
                    }
                });
            }
        }

        // The user agent is built with the false flag, the same value getBaseUrl returns.
        wv.getSettings().setUserAgentString(CheckoutUtils.getUserAgent(wv, false));
    }

    @Override
    protected final Context getContext() {
        return params.getActivity();
    }

    @Override
    public final Activity getActivity() {
        return params.getActivity();
    }

    @Override
    protected final String getBaseUrl() {
        // This uses the false flag, while PlainWebClient passes true.
        return CheckoutUtils.getUserAgent(getWebView(), false);
    }

    protected final CheckoutParams getCheckoutParams() {
        return params;
    }

    @Override
    final void release() {
        // The superclass release runs before cleanUp.
        super.release();
        cleanUp();
    }

    /**
     * Only the low 16 bits of this mask matter, because each XOR result is cast to char.
     */
    private static long mask = -7597476615731103741L;

    // The first character is the key; every following character is XORed with key * position and the mask.
    private static String xorDecode( String s) {
        // The first char is the key, and output char n is input char n+1 XORed with key times
        // (n+1) and the mask. The result is one char shorter than the input. For example, with key
        // 3 the second output char is XORed with 6.
        char[] data = (s != null ? s.toCharArray() : null);

        char key = data[0];
        char[] buffer = new char[data.length - 1];

        for (int index = 1; index < data.length ; index++) {
            buffer[index - 1] = (char) (data[index] ^ (key * index) ^ mask);
        }

        return new String(buffer);
    }

    /**
     * XORed into every output char of decryptString after the mixed key value.
     */
    private static char key = '\u1612';

    // Mixes the key and salt blocks for every position and XORs the result into the data.
    private static String decryptString(String keyText, char keyMask, String saltText, int saltOffset, String cipherText) {
        char[] buffer = cipherText != null ? cipherText.toCharArray() : null;

        char[] tmp1 = saltText != null ? saltText.toCharArray() : null;
        char[] tmp2 = (keyText != null ? keyText.toCharArray(): null).clone();
        char[] salt = (tmp1).clone();

        // Only the first key char is masked and only the third salt char is offset, both before
        // mixing. The compound add wraps within char.
        tmp2[0] = (char) (tmp2[0] ^ keyMask);
        salt[2] += saltOffset;

        char[] output = new char[buffer.length];
        int length = buffer.length;
        for (int i = 0; i < length; i++) {
            // mixBlock updates tmp2 in place on every round, so each output char depends on all
            // earlier rounds. The key char used cycles through indexes 3, 0, 1, 2, so i=0 reads
            // tmp2[3].
            CharBlockMixer.mixBlock(tmp2, salt, i);
            output[i] = (char) ((tmp2[(3 + i) % 4] ^ buffer[i]) ^ key);
        }

        return new String(output);
    }

}
