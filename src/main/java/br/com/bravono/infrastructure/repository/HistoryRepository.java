/*
 * Implements PreferenceRepository on an injected SharedPreferences. The ride history is stored as
 * a single JSON list: every change loads the whole list, edits a copy and writes it all back, so
 * the most recently added entry is the one clearLastRide removes. Rating arguments are stored as
 * one JSON object and the pending flag as a boolean. The device id and push token come from
 * DeviceIdentifiers instead of this preferences object.
 */
package br.com.bravono.infrastructure.repository;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import br.com.bravono.domain.customer.repositories.PreferenceRepository;
import br.com.bravono.domain.ride.model.RideRatingArgs;
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser;
import br.com.bravono.models.RideHistoryEntry;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's preferences kept in shared preferences: the history of finished rides, the app
 * rating prompt state and the identifiers sent on sign-up.
 */
public class HistoryRepository implements PreferenceRepository {

    private static final String KEY_RIDE_HISTORY = "ride_history";
    private static final String KEY_RIDE_RATING_ARGS = "ride_rating_args";
    private static final String KEY_RATING_PENDING = "rating_pending";
    private static final String KEY_AUTH_TOKEN = "auth_token";

    private final SharedPreferences preferences;

    public HistoryRepository(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    // --------------------------------------------------------------------------------------
    // Ride history

    public void add(RideHistoryEntry entry) {
        // Appends at the end, so the newest ride is always last.
        List<RideHistoryEntry> history = loadHistory();
        history.add(entry);
        saveHistory(history);
    }

    @Override
    public void clearLastRide() {
        List<RideHistoryEntry> history = loadHistory();
        if (!history.isEmpty()) {
            // Removes the newest entry; an empty history is not rewritten.
            history.remove(history.size() - 1);
            saveHistory(history);
        }
    }

    // --------------------------------------------------------------------------------------
    // App rating

    @Override
    @Nullable
    public RideRatingArgs getRideRatingArgs() {
        String json = preferences.getString(KEY_RIDE_RATING_ARGS, null);
        // Returns null when no rating arguments have been saved.
        return json == null ? null : JsonParser.fromJson(json, RideRatingArgs.class);
    }

    @Override
    public void saveRideRatingArgs(RideRatingArgs rideRatingArgs) {
        preferences.edit().putString(KEY_RIDE_RATING_ARGS, JsonParser.toJson(rideRatingArgs)).apply();
    }

    @Override
    public void setRatingPending(boolean pending) {
        preferences.edit().putBoolean(KEY_RATING_PENDING, pending).apply();
    }

    @Override
    public boolean shouldShowRating() {
        // False until setRatingPending(true) is called.
        return preferences.getBoolean(KEY_RATING_PENDING, false);
    }

    // --------------------------------------------------------------------------------------
    // Identifiers

    @Override
    public String deviceId() {
        return DeviceIdentifiers.getDeviceId();
    }

    @Override
    public String pushToken() {
        return DeviceIdentifiers.getGcmId();
    }

    @Override
    public String authToken() {
        // Read from this preferences object; no method here writes it.
        return preferences.getString(KEY_AUTH_TOKEN, "");
    }

    // --------------------------------------------------------------------------------------
    // Private methods

    private List<RideHistoryEntry> loadHistory() {
        String json = preferences.getString(KEY_RIDE_HISTORY, null);
        // The anonymous TypeToken keeps the element type, so Gson parses the entries as
        // RideHistoryEntry and not as generic maps.
        List<RideHistoryEntry> history = json == null ? null
                : JsonParser.<List<RideHistoryEntry>>fromJson(json, new TypeToken<List<RideHistoryEntry>>() {
                }.getType());
        // Always returns a new ArrayList, empty when nothing is stored or parsing yields null, so
        // callers can add and remove entries freely.
        return history == null ? new ArrayList<>() : new ArrayList<>(history);
    }

    private void saveHistory(List<RideHistoryEntry> history) {
        preferences.edit().putString(KEY_RIDE_HISTORY, JsonParser.toJson(history)).apply();
    }
}
