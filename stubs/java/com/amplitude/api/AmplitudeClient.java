// Stand-in for the Amplitude Android SDK (not served here): only the members this app calls; it takes the calls and keeps what it is given, nothing is sent.
package com.amplitude.api;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AmplitudeClient {
    public Context context;
    public String apiKey;
    public boolean foregroundTracking;
    public long minTimeBetweenSessionsMillis;
    public String userId;
    public String deviceId = UUID.randomUUID().toString();
    public final Map<String, Object> userProperties = new LinkedHashMap<>();
    public final List<Identify> identifies = new ArrayList<>();
    public final List<String> loggedEventTypes = new ArrayList<>();
    public final List<JSONObject> loggedEventProperties = new ArrayList<>();
    private long sessionId = -1;

    AmplitudeClient() {
    }

    public synchronized AmplitudeClient initialize(Context context, String apiKey) {
        this.context = context;
        this.apiKey = apiKey;
        // The session id is set once and never renewed here, whereas Amplitude starts new sessions
        // once the app has been idle past its session timeout.
        if (sessionId < 0) {
            sessionId = System.currentTimeMillis();
        }
        return this;
    }

    /**
     * The app is ignored here, unlike Amplitude, which registers activity lifecycle callbacks on
     * it to start and end sessions with the foreground.
     */
    public AmplitudeClient enableForegroundTracking(Application app) {
        foregroundTracking = true;
        return this;
    }

    public AmplitudeClient setMinTimeBetweenSessionsMillis(long minTimeBetweenSessionsMillis) {
        this.minTimeBetweenSessionsMillis = minTimeBetweenSessionsMillis;
        return this;
    }

    public synchronized long getSessionId() {
        return sessionId;
    }

    public synchronized AmplitudeClient setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public synchronized AmplitudeClient regenerateDeviceId() {
        deviceId = UUID.randomUUID().toString();
        return this;
    }

    public synchronized void logEvent(String eventType, JSONObject eventProperties) {
        loggedEventTypes.add(eventType);
        loggedEventProperties.add(eventProperties);
    }

    public synchronized void clearUserProperties() {
        userProperties.clear();
    }

    /** Applies the $set / $unset operations to the kept user properties. */
    public synchronized void identify(Identify identify) {
        identifies.add(identify);
        Map<String, Object> set = identify.operations.get("$set");
        Map<String, Object> unset = identify.operations.get("$unset");
        if (set != null) {
            userProperties.putAll(set);
        }
        if (unset != null) {
            userProperties.keySet().removeAll(unset.keySet());
        }
    }
}
