/*
 * Supplies map marker bitmaps from a lazily created singleton: driver pins per service type, a
 * customer pin, and pins for recent and favorite places. Pins start as bundled drawables.
 * loadPinsByArea can replace the driver and customer pins with images downloaded from URLs in an
 * area's additional fields. loadPinsByService can give single service types their own downloaded
 * icon, marked custom. An area driver pin overwrites every entry not marked custom. The
 * customAreaPin and customServicePin flags stop loadDefaultServicePins from undoing downloads.
 * Both loaders download synchronously and throw if called on the main thread.
 */
package br.com.bravono.infrastructure.service.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

import br.com.bravono.application.EasyApp;
import br.com.bravono.domain.config.model.Area;
import br.com.bravono.domain.ride.model.Service;
import br.com.bravono.domain.ride.model.ServiceType;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;
import br.com.bravono.infrastructure.service.utils.helpers.Logger;

import com.squareup.picasso.Picasso;
import com.zebstudios.yaxi.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapPinManager {
    private Context context;
    private Bitmap driverPin;
    private Bitmap customerPin;
    /**
     * Set only when an area driver pin was downloaded; cleared at the start of each
     * loadPinsByArea.
     */
    private boolean customAreaPin;
    /**
     * Set when any service in the last list had a non-empty icon URL, even if its download failed.
     */
    private boolean customServicePin;
    /**
     * Keyed by service type name; the REGULAR entry is the fallback for names with no entry.
     */
    private Map<String, PinEntry> servicePins = new HashMap<>();
    private static MapPinManager instance;
    private Bitmap recentPin;
    private Bitmap favoritePin;
    private Bitmap favoriteHomePin;
    private Bitmap favoriteWorkPin;

    private static final String DRIVER_PIN_URL_KEY = "driver_pin_android_url";
    private static final String CUSTOMER_PIN_URL_KEY = "customer_pin_android_url";


    public static MapPinManager getInstance() {
        if (instance == null) {
            instance = new MapPinManager();
        }
        return instance;
    }

    // =============================================================================================
    // Construct & Load
    // =============================================================================================

    private MapPinManager() {
        // The application context is kept for the singleton's lifetime to decode resources and
        // load images.
        this.context = EasyApp.getAppContext();

        // Both flags are still false here, so the bundled defaults always load.
        loadDefaultServicePins();
        loadDefaultCustomerPin();
    }

    // =============================================================================================
    // Public API
    // =============================================================================================


    public Bitmap getCustomerPin() {
        return customerPin;
    }


    public Bitmap getPinForService(String serviceName) {
        // A name with no entry falls back to REGULAR. If REGULAR is missing too, dereferencing it
        // throws; the catch logs the requested and available keys, reports the error and decodes
        // the bundled regular drawable anew on each call.
        PinEntry servicePin = servicePins.get(serviceName);
        try {
            Bitmap bitmap;

            if (servicePin == null) {
                bitmap = servicePins.get(ServiceType.REGULAR.name()).bitmap;
            } else {
                bitmap = servicePin.bitmap;
            }

            return bitmap;
        } catch (NullPointerException e) {
            Logger.log("[MapPin] Requested service: %s", serviceName);
            Logger.log("[MapPin] Available services: %s", servicePins.keySet().toString());
            ErrorReporter.report(e).send();

            return BitmapFactory.decodeResource(context.getResources(), R.drawable.pin_bravono);
        }
    }

    public Bitmap getRecentPin() {
        // Decoded on the first request and cached for later calls; the three favorite getters
        // follow the same pattern.
        if (recentPin == null) {
            recentPin = BitmapFactory.decodeResource(context.getResources(), R.drawable.pin_recent);
        }

        return recentPin;
    }

    public Bitmap getFavoritePin() {
        if (favoritePin == null) {
            favoritePin = BitmapFactory.decodeResource(context.getResources(), R.drawable.pin_favorite);
        }

        return favoritePin;
    }

    public Bitmap getFavoriteHomePin() {
        if (favoriteHomePin == null) {
            favoriteHomePin = BitmapFactory.decodeResource(context.getResources(), R.drawable.pin_favorite_home);
        }

        return favoriteHomePin;
    }

    public Bitmap getFavoriteWorkPin() {
        if (favoriteWorkPin == null) {
            favoriteWorkPin = BitmapFactory.decodeResource(context.getResources(), R.drawable.pin_favorite_work);
        }

        return favoriteWorkPin;
    }

    /**
     * loadPinsByService copies driverPin into entries not marked custom while an area pin is
     * active, so a call here between loads changes what those entries receive.
     */
    public void setDriverPin(String serviceName) {
        driverPin = getPinForService(serviceName);
    }


    public void loadPinsByArea(Area area) {
        Logger.log("[MapPin] Load pin by area");

        // Cleared before the thread check, so a previous area pin no longer blocks the defaults
        // below.
        customAreaPin = false;

        // fetchPin blocks on a download, so callers must use a background thread; on the main
        // thread this throws after the flag was already cleared.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException();
        }

        if (area == null) {
            Logger.log("[MapPin] Default pins are going to be used (null area given)");

            // Service pins stay unchanged while customServicePin is still set from an earlier
            // service load.
            loadDefaultServicePins();
            loadDefaultCustomerPin();
        } else {

            Bitmap pin;

            if (area.additionalFields.containsKey(DRIVER_PIN_URL_KEY)) {
                String pinUrl = area.additionalFields.get(DRIVER_PIN_URL_KEY);
                Logger.log("[MapPin] Custom pin for driver available on the area: %s", pinUrl);

                pin = fetchPin(pinUrl);

                // The download failed; defaults reload only if no service icon flag is set.
                if (pin == null) {
                    Logger.log("[MapPin] No custom pin for driver found on the area");

                    loadDefaultServicePins();
                } else {

                    driverPin = pin;

                    // Example: with the defaults plus a custom PREMIUM icon, EASYPLUS, EASYGO,
                    // PACKAGE and REGULAR get the area pin, and PREMIUM keeps its icon.
                    for (PinEntry entry : servicePins.values()) {
                        if (!entry.custom) {
                            entry.bitmap = driverPin;
                        }
                    }

                    // Set last, so a failed download leaves it false and the defaults can still
                    // load.
                    customAreaPin = true;
                }

            } else {
                Logger.log("[MapPin] No custom pin for driver found on the area");

                loadDefaultServicePins();
            }

            if (area.additionalFields.containsKey(CUSTOMER_PIN_URL_KEY)) {
                String pinUrl = area.additionalFields.get(CUSTOMER_PIN_URL_KEY);
                Logger.log("[MapPin] Custom pin for customer available on the area: %s", pinUrl);

                // Independent of the driver result; a failed download falls back to the bundled
                // customer drawable.
                pin = fetchPin(pinUrl);

                if (pin == null) {
                    loadDefaultCustomerPin();
                } else {
                    customerPin = pin;
                }

            } else {
                Logger.log("[MapPin] No custom pin for customer found on the area");

                loadDefaultCustomerPin();
            }
        }
    }

    public void loadPinsByService(List<Service> serviceList) {
        Logger.log("[MapPin] Load pin by service");

        // Cleared, so a list with no icon URLs lets the defaults load again.
        customServicePin = false;

        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException();
        }

        if (serviceList == null) {
            Logger.log("[MapPin] Default pins are going to be used (null service given)");

            loadDefaultServicePins();
        } else {
            Bitmap bitmap;

            for (Service service : serviceList) {

                // Only services with a non-empty icon URL are downloaded; the others keep any
                // existing entry for their type.
                if (StringExtensionsKt.isNotNullOrEmpty(service.getIconUrl())) {
                    bitmap = fetchSmallPin(service.getIconUrl());
                    if (bitmap != null) {
                        // Marked custom so a later area driver pin does not overwrite it; it
                        // replaces any earlier entry for the same type.
                        servicePins.put(service.getType(), new PinEntry(bitmap, true));
                        Logger.log("[MapPin] Add custom icon to %s", service.getType());
                    } else {
                        Logger.log("[MapPin] Invalid URL:(%s), service: %s", service.getIconUrl(), service.getType());
                    }
                    // Set even when the download failed, which stops later default reloads from
                    // resetting entries.
                    customServicePin = true;
                }
            }

            // Reapplies an active area driver pin to entries not marked custom. The entries added
            // above are custom, so they are skipped.
            if (customAreaPin) {
                for (PinEntry entry : servicePins.values()) {
                    if (!entry.custom) {
                        entry.bitmap = driverPin;
                    }
                }
            }
        }
    }


    @Nullable
    private Bitmap fetchPin(String url) {
        Bitmap bitmap = null;

        try {
            // Picasso's get() downloads and decodes synchronously at the map pin dimensions. Any
            // exception is logged, and null is returned.
            bitmap = Picasso.with(context).load(url).resizeDimen(R.dimen.map_pin_width, R.dimen.map_pin_height).get();

        } catch (Exception e) {
            Logger.log("[MapPin] Couldn't fetch image at: %s (%s)", url, e.getMessage());
        }

        return bitmap;
    }

    @Nullable
    private Bitmap fetchSmallPin(String url) {
        Bitmap bitmap = null;

        try {
            // Same as fetchPin, but uses the smaller dimensions for service icons.
            bitmap = Picasso.with(context).load(url).resizeDimen(R.dimen.map_small_pin_width, R.dimen.map_small_pin_height).get();

        } catch (Exception e) {
            Logger.log("[MapPin] Couldn't fetch image at: %s (%s)", url, e.getMessage());
        }

        return bitmap;
    }

    private void loadDefaultServicePins() {

        // Returns early while any downloaded pin is active, so the defaults never overwrite it.
        if (customServicePin || customAreaPin) {
            return;
        }

        Resources resources = context.getResources();

        // The resource constructor leaves custom false, so an area pin can later replace these
        // entries.
        servicePins.put(ServiceType.EASYPLUS.name(), new PinEntry(resources, R.drawable.pin_easyplus));
        servicePins.put(ServiceType.EASYGO.name(), new PinEntry(resources, R.drawable.pin_easygo));
        servicePins.put(ServiceType.PREMIUM.name(), new PinEntry(resources, R.drawable.pin_premium));
        servicePins.put(ServiceType.PACKAGE.name(), new PinEntry(resources, R.drawable.pin_pack));
        servicePins.put(ServiceType.REGULAR.name(), new PinEntry(resources, R.drawable.pin_bravono));

        // Resets the driver pin to the same drawable as the REGULAR entry.
        driverPin = BitmapFactory.decodeResource(context.getResources(), R.drawable.pin_bravono);
    }

    private void loadDefaultCustomerPin() {
        // No flag guards this, so any call replaces a downloaded customer pin.
        customerPin = BitmapFactory.decodeResource(context.getResources(), R.drawable.pin_customer);
    }



    // =============================================================================================
    // Private Classes
    // =============================================================================================

    private class PinEntry {
        /**
         * Mutable, so area pins can be swapped into existing map entries in place.
         */
        public Bitmap bitmap;
        public boolean custom;


        public PinEntry(Bitmap bitmap, boolean custom) {
            this.bitmap = bitmap;
            this.custom = custom;
        }


        public PinEntry(Resources resources, @DrawableRes int resId) {
            // custom keeps its default false.
            this.bitmap = BitmapFactory.decodeResource(resources, resId);
        }
    }
}
