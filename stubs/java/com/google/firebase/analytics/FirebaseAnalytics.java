// Stand-in for Firebase Analytics (not served here): only the members this app calls; it takes the calls and keeps what it is given, nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final Context context;
    public final List<String> loggedEventNames = new ArrayList<>();
    public final List<Bundle> loggedEventParams = new ArrayList<>();

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(context);
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        loggedEventNames.add(name);
        loggedEventParams.add(params);
    }
}
