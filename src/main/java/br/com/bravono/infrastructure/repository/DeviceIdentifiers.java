/*
 * Static accessors over a single private shared-preferences file, opened through the application
 * context on each call. Writes use apply: they return immediately and are persisted in the
 * background, while later reads in the same process already see the new values. Two values do not
 * come from this file: the device id comes from Settings.Secure, and login state comes from the
 * customer repository. The overloads that take a Context reach the same file, because both
 * preferences helpers go through getApplicationContext.
 */
package br.com.bravono.infrastructure.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.support.annotation.Nullable;

import br.com.bravono.application.EasyApp;
import br.com.bravono.domain.ride.model.Ride2;
import br.com.bravono.domain.ride.model.Service;
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser;
import br.com.bravono.presentation.home.Injector;

import java.util.UUID;

/**
 * App-wide values kept on the device: the current area and its locus token, the ride in progress,
 * device identifiers, and the flags that make prompts show only once.
 */
public final class DeviceIdentifiers {

    /**
     * Every key below lives in this one file, so renaming the file or any key makes the stored
     * value unreachable.
     */
    private static final String PREFERENCES_NAME = "device_identifiers";

    private static final String KEY_AREA_CODE = "area_code";
    private static final String KEY_LOCUS_TOKEN = "locus_token";
    private static final String KEY_GCM_ID = "gcm_id";
    private static final String KEY_ADVERTISING_ID = "advertising_id";
    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_RIDE = "current_ride";
    private static final String KEY_REFERENCE = "reference";
    private static final String KEY_LOCATION_FLAG = "location_flag";
    private static final String KEY_REQUEST_ID_UPDATED = "request_id_updated";
    private static final String KEY_PIN_REMINDER_DISABLED = "pin_reminder_disabled";
    private static final String KEY_FAVORITE_ADDRESS_TRACKED = "favorite_address_tracked";
    private static final String KEY_CONNECT_INFO_VISIBLE = "connect_info_visible";
    private static final String KEY_SMART_LOCK_PROMPTED = "smart_lock_prompted";
    private static final String KEY_SHOW_CASE_FINISHED = "show_case_finished";
    /**
     * Joined with a service id to make one flag per service; for example, id 7 gives
     * "service_filter_7".
     */
    private static final String KEY_SERVICE_FILTER_PREFIX = "service_filter_";

    /**
     * Not instantiable; every member is static.
     */
    private DeviceIdentifiers() {
    }

    // --------------------------------------------------------------------------------------
    // Area and locus host

    public static String area() {
        // Returns an empty string when no area has been saved.
        return preferences().getString(KEY_AREA_CODE, "");
    }

    public static void saveAreaCode(String areaCode) {
        preferences().edit().putString(KEY_AREA_CODE, areaCode).apply();
    }

    public static String authorization() {
        // Returns the stored locus token under the name authorization.
        return preferences().getString(KEY_LOCUS_TOKEN, "");
    }

    public static void saveLocusToken(String locusToken) {
        preferences().edit().putString(KEY_LOCUS_TOKEN, locusToken).apply();
    }

    /**
     * Drops the stored locus authorization, leaving {@code locusToken} in its place.
     */
    public static void clear(String locusToken) {
        // Overwrites the key instead of removing it, so authorization returns the given value
        // afterwards.
        saveLocusToken(locusToken);
    }

    // --------------------------------------------------------------------------------------
    // Identifiers

    public static String getDeviceId() {
        // ANDROID_ID may come back null; that case becomes an empty string so callers never
        // receive null.
        String deviceId = Settings.Secure.getString(EasyApp.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return deviceId == null ? "" : deviceId;
    }

    public static String getGcmId() {
        return preferences().getString(KEY_GCM_ID, "");
    }

    public static String getAdvertisingId() {
        return preferences().getString(KEY_ADVERTISING_ID, "");
    }

    /**
     * A random id made the first time it is asked for and kept from then on.
     */
    public static String getSessionId() {
        SharedPreferences preferences = preferences();
        // The null default identifies the first call; any stored string, even an empty one, is
        // returned as is.
        String sessionId = preferences.getString(KEY_SESSION_ID, null);
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
            // apply is asynchronous, but the next call in the same process reads the in-memory
            // value and so gets the same id.
            preferences.edit().putString(KEY_SESSION_ID, sessionId).apply();
        }
        return sessionId;
    }

    @Nullable
    public static String getToken() {
        // Returns null, not an empty string, when no token is stored.
        return preferences().getString(KEY_TOKEN, null);
    }

    public static void clearToken() {
        preferences().edit().remove(KEY_TOKEN).apply();
    }

    public static boolean isUserLoggedIn() {
        // Asks the customer repository rather than reading KEY_TOKEN, so clearToken alone does not
        // change this result.
        return Injector.provideCustomerRepository(EasyApp.getAppContext()).getCustomer().hasToken();
    }

    // --------------------------------------------------------------------------------------
    // Current ride

    @Nullable
    public static Ride2 loadRide() {
        String json = preferences().getString(KEY_RIDE, null);
        // Returns null when no ride is stored; otherwise the saved JSON is parsed back into a
        // Ride2.
        return json == null ? null : JsonParser.fromJson(json, Ride2.class);
    }

    public static void saveRide(Ride2 ride) {
        // The whole ride is stored as one JSON string, replacing any earlier one.
        preferences().edit().putString(KEY_RIDE, JsonParser.toJson(ride)).apply();
    }

    public static void clearRide() {
        preferences().edit().remove(KEY_RIDE).apply();
    }

    // --------------------------------------------------------------------------------------
    // Ride request

    public static void setReference(String reference) {
        preferences().edit().putString(KEY_REFERENCE, reference).apply();
    }

    public static void setLocationFlag(boolean accessCheckEnabled) {
        preferences().edit().putBoolean(KEY_LOCATION_FLAG, accessCheckEnabled).apply();
    }

    public static void updateRequestId(boolean updated) {
        preferences().edit().putBoolean(KEY_REQUEST_ID_UPDATED, updated).apply();
    }

    // --------------------------------------------------------------------------------------
    // Prompts shown once

    public static boolean isPinReminderDisabled(Context context) {
        // False when the flag has never been set.
        return preferences(context).getBoolean(KEY_PIN_REMINDER_DISABLED, false);
    }

    public static void setPinReminderDisabled(Context context, boolean disabled) {
        preferences(context).edit().putBoolean(KEY_PIN_REMINDER_DISABLED, disabled).apply();
    }

    public static boolean isFavoriteAddressTracked() {
        return preferences().getBoolean(KEY_FAVORITE_ADDRESS_TRACKED, false);
    }

    public static void setFavoriteAddressTracked(boolean tracked) {
        preferences().edit().putBoolean(KEY_FAVORITE_ADDRESS_TRACKED, tracked).apply();
    }

    public static boolean isConnectInfoVisible(Context context) {
        // This is the only flag read here that defaults to true, so the info counts as visible
        // until it is hidden.
        return preferences(context).getBoolean(KEY_CONNECT_INFO_VISIBLE, true);
    }

    public static void setConnectInfoVisible(Context context, boolean visible) {
        preferences(context).edit().putBoolean(KEY_CONNECT_INFO_VISIBLE, visible).apply();
    }

    public static boolean isSmartLockPrompted() {
        return preferences().getBoolean(KEY_SMART_LOCK_PROMPTED, false);
    }

    public static void markSmartLockPrompted() {
        // One-way: no method here resets this flag.
        preferences().edit().putBoolean(KEY_SMART_LOCK_PROMPTED, true).apply();
    }

    public static boolean isShowCaseFinished() {
        return preferences().getBoolean(KEY_SHOW_CASE_FINISHED, false);
    }

    public static void markShowCaseFinished() {
        // Also one-way; nothing here clears it.
        preferences().edit().putBoolean(KEY_SHOW_CASE_FINISHED, true).apply();
    }

    public static boolean isServiceFilterDismissed(Context context, Service service) {
        // Each service has its own flag, so dismissing one leaves the others unaffected.
        return preferences(context).getBoolean(KEY_SERVICE_FILTER_PREFIX + service.getId(), false);
    }

    public static void saveServiceFilter(Context context, Service service) {
        // Only ever writes true; nothing here clears a service's flag.
        preferences(context).edit().putBoolean(KEY_SERVICE_FILTER_PREFIX + service.getId(), true).apply();
    }

    // --------------------------------------------------------------------------------------
    // Private methods

    private static SharedPreferences preferences() {
        return preferences(EasyApp.getAppContext());
    }

    private static SharedPreferences preferences(Context context) {
        // Going through getApplicationContext means any Context a caller passes opens the same
        // file.
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
