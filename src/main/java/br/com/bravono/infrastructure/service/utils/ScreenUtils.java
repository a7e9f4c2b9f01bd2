package br.com.bravono.infrastructure.service.utils;

import android.app.Activity;

import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;

/**
 * Records which screen the user opened in the crash reporter's log, so a later report shows it.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static void logScreen(Activity activity) {
        ErrorReporter.log("Screen opened: " + activity.getClass().getSimpleName());
    }
}
