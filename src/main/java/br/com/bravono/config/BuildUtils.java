package br.com.bravono.config;

import android.content.Context;

/**
 * Base URLs of the app's backend. The API and locus hosts both come from the one system property
 * {@code app.api.url}, which points at this machine unless set otherwise.
 */
public final class BuildUtils {

    private static final String API_URL_PROPERTY = "app.api.url";

    private static final String DEFAULT_API_URL = "http://localhost:8765/";

    private BuildUtils() {
    }

    public static String getApiUrl(Context context) {
        return System.getProperty(API_URL_PROPERTY, DEFAULT_API_URL);
    }

    public static String getLocusUrl(Context context) {
        return System.getProperty(API_URL_PROPERTY, DEFAULT_API_URL);
    }
}
