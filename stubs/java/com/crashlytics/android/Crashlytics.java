// Stand-in for Crashlytics (not served here): only the members this app calls; it takes the calls and keeps what it is given, nothing is sent.
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Crashlytics {
    public static final Map<String, Object> keys = new LinkedHashMap<>();
    public static final List<String> logs = new ArrayList<>();
    public static final List<Throwable> exceptions = new ArrayList<>();

    private Crashlytics() {
    }

    public static synchronized void setBool(String key, boolean value) {
        keys.put(key, value);
    }

    public static synchronized void setDouble(String key, double value) {
        keys.put(key, value);
    }

    public static synchronized void setFloat(String key, float value) {
        keys.put(key, value);
    }

    public static synchronized void setInt(String key, int value) {
        keys.put(key, value);
    }

    public static synchronized void setLong(String key, long value) {
        keys.put(key, value);
    }

    public static synchronized void setString(String key, String value) {
        keys.put(key, value);
    }

    public static synchronized void log(String message) {
        logs.add(message);
    }

    /**
     * The line is only kept here, as priority/tag: message, while Crashlytics also writes it to
     * logcat.
     */
    public static synchronized void log(int priority, String tag, String message) {
        logs.add(priority + "/" + tag + ": " + message);
    }

    public static synchronized void logException(Throwable throwable) {
        exceptions.add(throwable);
    }
}
