/*
 * Runnable that, when run, logs a formatted message through Logger and shows it as a long Toast
 * prefixed with "[Debug]"; a Toast needs a thread with a Looper, normally the main thread.
 */
package br.com.bravono.infrastructure.service.utils.helpers;

import android.content.Context;
import android.widget.Toast;

import java.util.Locale;

final class DebugToastRunnable implements Runnable {
    final String format;
    final Object[] args;
    final Context context;

    DebugToastRunnable(String format, Object[] args, Context context) {
        this.format = format;
        this.args = args;
        this.context = context;
    }

    @Override
    public void run() {
        Logger.print(format, args);
        // Unlike Logger.print, a format that does not match its arguments throws here instead of
        // falling back to the raw text.
        String s = String.format(Locale.US, format, args);
        android.widget.Toast t = android.widget.Toast.makeText(context, "[Debug] " + s, android.widget.Toast.LENGTH_LONG);
        t.show();
    }
}
