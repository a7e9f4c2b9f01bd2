package br.com.bravono.domain.crashreporter;

/**
 * Sends errors and the current user to the crash reporting service.
 */
public interface CrashReporter {
    void logException(Throwable throwable);

    void setUser(String key, String areaCode);
}
