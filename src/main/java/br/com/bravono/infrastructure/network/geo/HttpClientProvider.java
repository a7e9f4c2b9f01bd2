/*
 * Lazily builds one OkHttp client with 30-second connect and read timeouts and returns that same
 * instance on every later call.
 */
package br.com.bravono.infrastructure.network.geo;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client shared by the hand-built endpoint requests.
 */
public final class HttpClientProvider {

    private static OkHttpClient instance;

    private HttpClientProvider() {
    }

    /**
     * Synchronized so that concurrent first calls cannot build two clients.
     */
    public static synchronized OkHttpClient getInstance() {
        if (instance == null) {
            instance = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return instance;
    }
}
