/*
 * Wraps static Crashlytics calls behind a lazily created singleton. Three setters attach the
 * customer, area and ride id as custom string keys that go with later crash reports, and
 * logNullService writes one error-priority log line. The singleton reference is the only state it
 * keeps.
 */
package br.com.bravono.infrastructure.service.analytics;

import br.com.bravono.infrastructure.service.analytics.AnalyticsKeys.CustomKeys;
import br.com.bravono.infrastructure.service.analytics.AnalyticsKeys.Messages;
import br.com.bravono.infrastructure.service.analytics.AnalyticsKeys.PriorityLevel;

import com.crashlytics.android.Crashlytics;

/**
 * Sends custom keys and logs to Crashlytics.
 */

public class AnalyticsLogger {

    private static AnalyticsLogger instance;


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AnalyticsLogger getInstance() {

        if (instance == null) {
            instance = new AnalyticsLogger();
        }

        return instance;

    }

    private AnalyticsLogger() {

    }

    public void logCustomer(String customerName) {
        Crashlytics.setString(CustomKeys.CUSTOMER_KEY, customerName);
    }

    public void logArea(String areaName) {
        Crashlytics.setString(CustomKeys.AREA_KEY, areaName);
    }

    public void logRideId(String rideId) {
        Crashlytics.setString(CustomKeys.RIDE_ID_KEY, rideId);
    }

    public void logNullService(String serviceId) {
        // The service id is used as the log tag, and the fixed message is used as the text.
        Crashlytics.log(PriorityLevel.ERROR_PRIORITY, serviceId, Messages.SERVICE_NULL_MESSAGE);
    }
}
