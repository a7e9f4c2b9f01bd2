package br.com.bravono.infrastructure.service.analytics;

import android.content.Context;

import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;

/**
 * Starts crash reporting when the application starts; until then reports are only logged.
 */
public class FabricManager {

    private FabricManager() {
    }

    public static void init(Context context) {
        ErrorReporter.init(null);
        ErrorReporter.log("Crash reporting started for " + context.getPackageName());
    }
}
