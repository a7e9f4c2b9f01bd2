/*
 * Constant names, a log priority and a message text that AnalyticsLogger passes to Crashlytics,
 * grouped into three nested holder classes.
 */
package br.com.bravono.infrastructure.service.analytics;

/**
 * Keys, priority and messages used when sending data to Crashlytics.
 */

final class AnalyticsKeys {

    private AnalyticsKeys() {

    }

    static final class CustomKeys {

        static final String CUSTOMER_KEY = "customer";
        static final String AREA_KEY = "area";
        static final String RIDE_ID_KEY = "RideId";

        private CustomKeys() {
        }
    }

    static final class PriorityLevel {

        /**
         * Passed as the priority argument of Crashlytics.log by AnalyticsLogger.logNullService.
         */
        static final int ERROR_PRIORITY = 1;

    }

    static final class Messages {

        static final String SERVICE_NULL_MESSAGE = "Service is null";

        private Messages() {
        }

    }

}
