/*
 * Wraps Crashlytics for error reporting. init stores a map of custom keys and turns sending on.
 * report builds a Report that copies those keys, takes an optional message and extra keys, and on
 * send pushes everything with the throwable. Until init has run, send and log skip Crashlytics,
 * but send still writes a warning to logcat. applyKeys routes each value to the typed Crashlytics
 * setter for its class.
 */
package br.com.bravono.infrastructure.service.utils.helpers;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("WeakerAccess")
public class ErrorReporter {
    private static final String TAG = "Crash";

    /**
     * Defaults shared by every Report. Each Report copies them when it is created, so keys passed
     * to a later init do not reach Reports already built.
     */
    private static Map<String, Object> customKeys = new HashMap<>();

    private static boolean initialized;

    private ErrorReporter() {
        throw new UnsupportedOperationException("Use the singleton instance");
    }

    /**
     * A null map becomes an empty one. The given map is kept by reference, not copied.
     */
    public static synchronized void init(@Nullable Map<String, Object> keys) {
        if (keys == null) {
            keys = new HashMap<>();
        }

        Log.i(TAG, "Crash reporter initialized with keys: " + keys);

        initialized = true;
        customKeys = keys;
        applyKeys(customKeys);
    }

    /**
     * Boolean, Double, Float, Integer and Long values get their typed setter. Any other value,
     * null included, goes through String.valueOf, so null is stored as "null".
     */
    private static void applyKeys(Map<String, Object> keys) {
        Set<Map.Entry<String, Object>> entries = keys.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            if (entry.getValue() instanceof Boolean) {
                Crashlytics.setBool(entry.getKey(), (Boolean) entry.getValue());
                continue;
            } else if (entry.getValue() instanceof Double) {
                Crashlytics.setDouble(entry.getKey(), (Double) entry.getValue());
                continue;
            } else if (entry.getValue() instanceof Float) {
                Crashlytics.setFloat(entry.getKey(), (Float) entry.getValue());
                continue;
            } else if (entry.getValue() instanceof Integer) {
                Crashlytics.setInt(entry.getKey(), (Integer) entry.getValue());
                continue;
            } else if (entry.getValue() instanceof Long) {
                Crashlytics.setLong(entry.getKey(), (Long) entry.getValue());
                continue;
            }

            Crashlytics.setString(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    public static synchronized Report report(@Nullable Throwable throwable) {
        return new Report(throwable);
    }

    @SuppressLint("EasyLint:MissingCrashReportLogCall")
    public static synchronized Report reportMessage(String message) {
        //Creating a dummy throwable that is useful to be added on the console
        IllegalStateException toThrow = new IllegalStateException(message);
        // Drops the first stack frame, this method's own, so the trace starts at the caller. A
        // trace of one frame or none is left as it is.
        StackTraceElement[] elements = toThrow.getStackTrace();
        if (elements.length > 1) {
            toThrow.setStackTrace(Arrays.copyOfRange(elements, 1, elements.length));
        }

        return report(toThrow);
    }

    public static void logException(@Nullable Throwable throwable) {
        report(throwable).send();
    }

    public static void logMessage(String message) {
        reportMessage(message).send();
    }

    /**
     * Does nothing before init, and writes nothing to logcat either.
     */
    public static void log(String message) {
        if (initialized) {
            Crashlytics.log(message);
        }
    }

    public static class Report {
        private String message;
        private Map<String, Object> keys;
        private Throwable throwable;

        private Report(@Nullable Throwable throwable) {
            this.throwable = throwable;
            // Copies the shared keys, so setKey changes affect only this report.
            keys = new HashMap<>(customKeys);
        }

        public Report setMessage(@Nullable String message) {
            this.message = message;
            return this;
        }

        public Report setKey(String key, @Nullable Object value) {
            keys.put(key, value);
            return this;
        }

        /**
         * Keys are applied to Crashlytics, where they stay set for later reports too. The logcat
         * warning is written whether or not init has run.
         */
        public void send() {
            if (initialized) {
                applyKeys(keys);
                Crashlytics.log(message);
                Crashlytics.logException(throwable);
            }

            Log.w(TAG, (message == null ? "Crash report" : message) + "; keys: " + keys.toString(), throwable);
        }
    }
}
