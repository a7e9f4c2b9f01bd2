// Stand-in for the Amplitude Android SDK (not served here): only the members this app calls; it takes the calls and keeps what it is given, nothing is sent.
package com.amplitude.api;

public class Amplitude {
    private static final AmplitudeClient INSTANCE = new AmplitudeClient();

    private Amplitude() {
    }

    public static AmplitudeClient getInstance() {
        return INSTANCE;
    }
}
