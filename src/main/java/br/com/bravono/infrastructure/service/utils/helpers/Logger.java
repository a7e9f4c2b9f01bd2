/*
 * Formats printf-style messages with Locale.US and forwards them to ErrorReporter.log, so nothing
 * is recorded until ErrorReporter.init has run; log does exactly what print does.
 */
package br.com.bravono.infrastructure.service.utils.helpers;

import android.content.Context;

import java.util.Locale;

public class Logger {
    @SuppressWarnings("unused")
    private static final String TAG = "d";

    private Logger() {

    }

    public static void print(String format, Object... args) {
        String msg;
        try {
            // A bad format or mismatched arguments makes the raw format string the message instead
            // of throwing.
            msg = String.format(Locale.US, format, args);
        } catch (Exception e) {
            msg = format;
        }

        ErrorReporter.log(msg);
    }

    public static void log(String format, Object... args) {
        print(format, args);
    }

    public static void showDebugToast(Context context, String format, Object... args) {
    }
}
