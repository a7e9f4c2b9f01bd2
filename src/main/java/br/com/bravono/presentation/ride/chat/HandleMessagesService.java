/*
 * Runs as a started service that listens on a PubNub channel for one ride and republishes driver
 * positions inside the app. onStartCommand picks the ride channel, registers the shared subscribe
 * callback and subscribes. Status callbacks keep the static connected flag current and schedule a
 * reconnect after errors. Message callbacks turn JSON payloads into a Location that is sent as a
 * local ACTION_UPDATE_MAP broadcast. The client and ride channel are static, so every instance in
 * the process shares them; onDestroy cancels pending work and disconnects.
 */
package br.com.bravono.presentation.ride.chat;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import br.com.bravono.application.EasyApp;
import br.com.bravono.config.BuildUtils;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.network.geo.GeoHashEncoder;
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;
import br.com.bravono.infrastructure.service.utils.helpers.Logger;

import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class HandleMessagesService extends Service {
    private static final String UUID_PREF_KEY = "uuid_pub";

    public static final String ACTION_UPDATE_MAP = "br.com.bravono.UPDATE_MAP_BY_PUBNUB";

    public static final byte COMMAND_START = 0x00;
    public static final byte COMMAND_UNSUBSCRIBE = 0x02;
    public static final String EXTRA_RIDE_ID = "br.com.bravono.extra.ride_id";

    /**
     * Each new error status cancels any pending attempt, so retries run at most once per 5000 ms
     * window after the latest error.
     */
    public static final int RETRY_DELAY_MS = 5000;

    /**
     * Set from EXTRA_RIDE_ID on each start command; handleMessage processes only messages whose
     * channel equals it exactly.
     */
    private static String rideChannel;
    public static final String DETAILS_TYPE = "CARPOOLERS_DETAILS";

    private final static String PUBLISH_KEY = "YOUR_PUBNUB_PUBLISH_KEY";
    private final static String SUBSCRIBE_KEY = "YOUR_PUBNUB_SUBSCRIBE_KEY";

    /**
     * Static and public, so other code can read it without binding. It is changed by status
     * events, by reconnectPubNub, and by whether a received message yielded a geohash.
     */
    public static boolean connected = false;

    private static PubNub pubNubClient;

    private SharedPreferences preferences;

    private String geohash;

    /**
     * Both handlers use the looper of the thread that constructs the service. Keeping reconnects
     * on their own handler lets handleStatus cancel pending retries without dropping queued
     * location broadcasts.
     */
    private final Handler handler = new Handler();

    private final Handler reconnectHandler = new Handler();

    /**
     * One callback instance is reused for every add and remove, so removeListener can match the
     * listener that was registered.
     */
    private SubscribeCallback subscribeCallback = new SubscribeCallback() {
        @Override
        public void status(PubNub pubnub, PNStatus status) {
            handleStatus(pubnub, status);
        }

        @Override
        public void message(PubNub pubnub, PNMessageResult message) {
            handleMessage(message);
        }

        @Override
        public void presence(PubNub pubnub, PNPresenceEventResult presence) {
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.log("[PubNub] onCreate Service");
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The client's uuid is saved only when no non-empty value is stored yet, so later runs
        // leave the saved value alone. The getPubNub call here also creates the shared client.
        String uuidPref = preferences.getString(UUID_PREF_KEY, null);

        if (uuidPref == null || uuidPref.length() == 0) {
            String uuid = getPubNub().getConfiguration().getUuid();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(UUID_PREF_KEY, uuid);
            editor.apply();
        }

    }

    @Override
    public void onDestroy() {
        Logger.log("[PubNub] onDestroy Service");
        // Pending retries and broadcasts are cancelled before teardown, so a delayed reconnect
        // cannot revive the client after it is disconnected.
        reconnectHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        getPubNub().removeListener(subscribeCallback);
        getPubNub().unsubscribeAll();
        getPubNub().disconnect();

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // The intent flags carry the command: start listening or unsubscribe.
            if (intent.getFlags() == COMMAND_START) {
                rideChannel = intent.getStringExtra(EXTRA_RIDE_ID);
                // Removing before adding keeps the callback registered once even when start
                // commands repeat for a new ride.
                removePubNubListener();
                addPubNubListener();
                subscribeToRide();

            } else if (intent.getFlags() == COMMAND_UNSUBSCRIBE) {
                Logger.log("wwwwwww: unsubscribeall: " + intent.getComponent());
                getPubNub().unsubscribeAll();
                // stopSelf ends the service, and onDestroy then removes the listener and
                // disconnects the client.
                stopSelf();
            }

        } catch (Exception ex) {
            // Any failure, including a null intent reaching getFlags, is reported and swallowed.
            // The return value still asks the system to redeliver the last intent if the process
            // is killed.
            ErrorReporter.report(ex).send();
        }

        return Service.START_REDELIVER_INTENT;
    }

    private void removePubNubListener() {
        getPubNub().removeListener(subscribeCallback);
    }

    private void handleStatus(PubNub pn, PNStatus status) {
        // The subscribed channel list is only formatted for logging; for one channel named ride-42
        // the text is [ride-42].
        String channel = Arrays.toString(pn.getSubscribedChannels().toArray());

        // Any category not listed below leaves connected unchanged.
        switch (status.getCategory()) {
            case PNConnectedCategory:
                Logger.log("[PubNub] Connected to channel %s", channel);
                connected = true;
                break;

            case PNReconnectedCategory:
                Logger.log("[PubNub] Reconnected to channel %s", channel);
                break;

            case PNDisconnectedCategory:
                Logger.log("[PubNub] Disconnected from channel %s", channel);
                connected = false;
                break;

            case PNUnexpectedDisconnectCategory:
            case PNNetworkIssuesCategory:
            case PNTimeoutCategory:
            case PNTLSConnectionFailedCategory:
                Logger.log("[PubNub] Error on channel %s: %s", channel, status.getErrorData().getInformation());
                connected = false;

                // Cancelling first keeps at most one retry pending, so a burst of errors yields a
                // single reconnect 5000 ms after the last one.
                reconnectHandler.removeCallbacksAndMessages(null);
                reconnectHandler.postDelayed(HandleMessagesService::reconnectPubNub, RETRY_DELAY_MS);
                break;
        }
    }

    private static void reconnectPubNub() {
        getPubNub().reconnect();
        // connected turns true as soon as reconnection is requested; a following error status sets
        // it back to false and schedules another try.
        connected = true;
    }

    private void handleMessage(PNMessageResult message) {
        Logger.log("[PubNub] Received message on channel %s: %s", message.getChannel(), message.getMessage().toString());

        try {
            String channel = message.getChannel();

            // The match is exact and case-sensitive, unlike the case-insensitive check in
            // subscribeToRide.
            if (channel.equals(rideChannel)) {
                JSONObject json = new JSONObject(message.getMessage().toString());
                // optString yields an empty string when type is absent, so untyped messages are
                // handled as locations; only CARPOOLERS_DETAILS messages are skipped.
                String type = json.optString("type");

                if (!type.equals(DETAILS_TYPE)) {
                    handleDriverLocation(json);
                }
            }

        } catch (Exception ex) {
            ErrorReporter.report(ex).send();
        }
    }

    private void addPubNubListener() {
        getPubNub().addListener(subscribeCallback);
    }

    public void subscribeToRide() {
        try {
            boolean isOnChannel = false;
            List<String> channels = getPubNub().getSubscribedChannels();

            for (String channel : channels) {
                // Null entries are skipped, and names are compared ignoring case, so an existing
                // subscription to the ride channel is not repeated.
                if (channel != null && channel.equalsIgnoreCase(rideChannel)) {
                    isOnChannel = true;
                    break;
                }
            }

            if (!isOnChannel) {
                // Subscribing with presence also delivers presence events, but the callback
                // ignores them.
                getPubNub().subscribe().channels(
                        Collections.singletonList(rideChannel)
                ).withPresence().execute();
            }
        } catch (Exception ex) {
            ErrorReporter.report(ex).send();
        }
    }

    private void handleDriverLocation(JSONObject json) {
        // The payload's geohash is the fallback; it is replaced when usable coordinates are
        // present.
        geohash = json.optString("geohash");
        Location location = new Location("drive");

        if (json.has("lat") && json.has("lng")) {
            double lat = json.optDouble("lat", 0D);
            double lng = json.optDouble("lng", 0D);
            float bearing = (float) json.optDouble("bearing", 0D);

            // A zero latitude or longitude counts as missing. For {"lat": -23.5, "lng": 0}, no
            // geohash is computed and the Location keeps its default coordinates. For {"lat":
            // -23.5, "lng": -46.6, "bearing": 90}, both the geohash and the Location are filled.
            if (lat != 0D && lng != 0D) {
                geohash = GeoHashEncoder.encode(lat, lng);

                location.setLatitude(lat);
                location.setLongitude(lng);
                location.setBearing(bearing);
            }
        }

        // A location is broadcast whenever some geohash exists, even one taken only from the
        // payload with default coordinates. With none, connected is cleared and nothing is sent.
        if (StringExtensionsKt.isNotNullOrEmpty(geohash)) {
            connected = true;
            // Posting runs the broadcast on the handler's looper thread rather than inside the
            // PubNub callback.
            handler.post(() -> broadcastLocation(location));
        } else {
            connected = false;
        }
    }

    private void broadcastLocation(Location location) {
        Intent intent = new Intent();

        intent.setAction(ACTION_UPDATE_MAP);
        // Receivers read the Location under this extra key, and LocalBroadcastManager keeps the
        // broadcast inside this app's process.
        intent.putExtra("br.com.bravono.extra.DRIVER_LOCATION", location);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private static PubNub getPubNub() {
        // Double-checked locking on the class creates one client per process. onDestroy does not
        // clear it, so later service instances reuse the same client.
        if (pubNubClient == null) {
            synchronized (HandleMessagesService.class) {
                if (pubNubClient == null) {
                    PNConfiguration config = new PNConfiguration();
                    config.setSubscribeKey(SUBSCRIBE_KEY);
                    config.setPublishKey(PUBLISH_KEY);
                    // PubNub's cloud stands behind the app's own backend host (the replacement server here).
                    URI api = URI.create(BuildUtils.getApiUrl(EasyApp.getInstance()));
                    config.setOrigin(api.getAuthority());
                    // TLS is enabled only when the API URL scheme is exactly lowercase https, and
                    // the origin is the URL's authority: the host plus any port.
                    config.setSecure("https".equals(api.getScheme()));

                    pubNubClient = new PubNub(config);
                }
            }
        }

        return pubNubClient;
    }
}
