package com.pelvinex.checkout;

import com.selvarel.IndexMath;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class CheckoutConfig {

    private String baseUrl;
    private String locale;
    private Map<String, String> params;
    private byte[] payload;
    private String token;

    final String getBaseUrl() {
        return baseUrl;
    }

    final Map<String, String> getParams() {
        return params;
    }

    final byte[] getPayload() {
        return payload;
    }

    final String getLocale() {
        return locale;
    }

    final String getToken() {
        return token;
    }

    public CheckoutConfig(
            String baseUrl, String locale, Map<String, String> params, String payload, String token) {
        this.baseUrl = baseUrl;
        this.locale = locale != null ? locale.toUpperCase() : decodeString("", (byte) 44, 3).intern();
        this.params = params;
        this.payload = payload == null ? new byte[0] : payload.getBytes(StandardCharsets.UTF_8);

        this.token = token;
    }

    // Decodes character pairs through the lookup table; equal pairs are only shifted by the key.
    private static String decodeString(String base, byte key, int length) {
        char[] chars = base != null ? base.toCharArray() : null;
        char[] dictionary = tableChars;
        char width = seedChar;
        char[] output = new char[length];

        int start = 0;
        if (length % 2 != 0) {
            --length;
            output[length] = (char) (chars[length] - key);
        }

        if (length > 1) {
            for (int i = start; i < length; i += 2) {
                char c1 = chars[i];
                char c2 = chars[i + 1];
                if (c1 == c2) {
                    output[i] = (char) (c1 - key);
                    output[i + 1] = (char) (c2 - key);
                    continue;
                }

                int r1 = IndexMath.divide(c1, width);
                int c1p = IndexMath.remainder(c1, width);
                int r2 = IndexMath.divide(c2, width);
                int c2p = IndexMath.remainder(c2, width);

                if (c1p == c2p) {
                    r1 = IndexMath.wrapIndex(r1, width);
                    r2 = IndexMath.wrapIndex(r2, width);
                    int i1 = IndexMath.multiplyAdd(r1, c1p, width);
                    int i2 = IndexMath.multiplyAdd(r2, c2p, width);
                    output[i] = dictionary[i1];
                    output[i + 1] = dictionary[i2];
                } else if (r1 == r2) {
                    c1p = IndexMath.wrapIndex(c1p, width);
                    c2p = IndexMath.wrapIndex(c2p, width);
                    int i1 = IndexMath.multiplyAdd(r1, c1p, width);
                    int i2 = IndexMath.multiplyAdd(r2, c2p, width);
                    output[i] = dictionary[i1];
                    output[i + 1] = dictionary[i2];
                } else {
                    int i1 = IndexMath.multiplyAdd(r1, c2p, width);
                    int i2 = IndexMath.multiplyAdd(r2, c1p, width);
                    output[i] = dictionary[i1];
                    output[i + 1] = dictionary[i2];
                }
            }
        }

        return new String(output);
    }

    private static char[] tableChars = {};
    private static char seedChar = '\u0002';
}
