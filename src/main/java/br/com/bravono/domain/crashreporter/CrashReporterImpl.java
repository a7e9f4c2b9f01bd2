/*
 * A CrashReporter that passes exceptions on to ErrorReporter. setUser sends the user key and the
 * area code to the AnalyticsLogger singleton as two separate log calls.
 */
package br.com.bravono.domain.crashreporter;

import br.com.bravono.infrastructure.service.analytics.AnalyticsLogger;
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;

public class CrashReporterImpl implements CrashReporter {

    @Override
    public void logException(Throwable throwable) {
        ErrorReporter.logException(throwable);
    }

    @Override
    public void setUser(String key, String areaCode) {
        AnalyticsLogger.getInstance().logCustomer(key);
        AnalyticsLogger.getInstance().logArea(areaCode);
    }
}
