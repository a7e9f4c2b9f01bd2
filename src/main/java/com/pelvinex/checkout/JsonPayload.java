package com.pelvinex.checkout;

import com.selvarel.CharBlockMixer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides common auxiliary methods for DTO payloads
 */
abstract class JsonPayload {
    private Object value;
    public abstract String getKey();
    private static long xorKey = 8018268646290702516L;
    // Call counters advanced on every call; some parities lead into paths that throw
    private static int stateIndex = 1;
    private static int opCounter;

    public final String toJson(String hmac) {
        // Build the JSON payload
        JSONObject requestData = new JSONObject();
        try {
            requestData.put(decode("", "", "", '\u1a98', 0).intern(), decode("", "", "", '\uf8b6', 0).intern());
            requestData.put(decode("", "", "", '\ub0e6', 0).intern(), hmac);
            requestData.put(decode("", "", "", '\u1bc3', -1514386280).intern(), getKey());
            requestData.put(decode("", "", "", '\u5abc', 0).intern(), value);
            int counter = opCounter + 11;
            stateIndex = counter % 128;
        } catch (JSONException e) {
            // the fields written so far are kept
        }
        String json = requestData.toString();
        int counter = stateIndex + 69;
        opCounter = counter % 128;
        return json;
    }

    /**
     * Decodes an obfuscated string by mixing a key stream block by block and XOR-ing it with the input.
     * @param inputStr string to decode
     * @param keyStr key string mixed into the key stream
     * @param algoStr key string used for key stream generation
     * @param xorKey2 character XOR'ed into the first key stream character
     * @param mV value added to the third character of the mixer key
     * @return the decoded string
     */
    private static String decode(String inputStr, String keyStr, String algoStr, char xorKey2, int mV) {
        int counter = stateIndex + 17;
        opCounter = counter % 128;
        char[] algo;
        if (counter % 2 == 0) {
            algo = algoStr != null ? algoStr.toCharArray() : null;
        } else {
            int length = ((Object[]) null).length;
            algo = algoStr != null ? algoStr.toCharArray() : null;
        }
        char[] key = keyStr != null ? keyStr.toCharArray() : null;
        char[] input = null;
        if (inputStr != null) {
            input = inputStr.toCharArray();
            int next = opCounter + 63;
            stateIndex = next % 128;
        }
        char[] algoKey = algo.clone();
        char[] mixKey = key.clone();
        algoKey[0] = (char) (xorKey2 ^ algoKey[0]);
        mixKey[2] += (char) mV;
        int inputLen = input.length;
        char[] output = new char[inputLen];
        int next = stateIndex + 35;
        opCounter = next % 128;
        for (int i = 0; i < inputLen; i++) {
            // advance the key stream for this position
            CharBlockMixer.mixBlock(algoKey, mixKey, i);
            output[i] = (char) (int) (input[i] ^ algoKey[(i + 3) % 4] ^ xorKey);
            int step = stateIndex + 87;
            opCounter = step % 128;
        }
        return new String(output);
    }

    /**
     * Creates data object
     * @param key final key
     * @return a key-value wrapper JsonPayload instance
     */
    public static JsonPayload of(final String key) {
        JsonPayload payload = new JsonPayload() {
            @Override
            public final String getKey() {
                return key;
            }
        };
        int counter = opCounter + 71;
        stateIndex = counter % 128;
        return payload;
    }

    /**
     * Creates data object
     * @param obj entry value
     * @return a key-value wrapper JsonPayload instance
     */
    public static JsonPayload ofObject(Object obj) {
        JsonPayload payload = new JsonPayload() {
            @Override
            public final String getKey() {
                return null;
            }};
        payload.value = obj;
        int counter = opCounter + 69;
        stateIndex = counter % 128;
        if (counter % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return payload;
    }
}
