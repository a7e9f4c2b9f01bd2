/*
 * Unchecked exception whose message records the HTTP status, e.g. 500 gives "Request failed;
 * statusCode=500".
 */
package br.com.bravono.infrastructure.network.exception;

import java.util.Locale;

public class FailureResponseException extends RuntimeException {

    public FailureResponseException(int statusCode) {
        // Locale.US keeps the status digits ASCII whatever the device locale is.
        super(String.format(Locale.US, "Request failed; statusCode=%d", statusCode));
    }
}
