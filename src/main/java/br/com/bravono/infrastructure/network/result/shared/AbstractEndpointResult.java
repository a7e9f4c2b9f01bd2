/*
 * Base for endpoint results. The caller sets the status code and then passes the body to
 * parseBody, whose subclasses branch on that code. Success means no error has been recorded.
 */
package br.com.bravono.infrastructure.network.result.shared;

import android.support.annotation.Nullable;

import br.com.bravono.infrastructure.network.StatusCode;
import br.com.bravono.infrastructure.network.exception.FailureResponseException;

import java.util.Locale;

public abstract class AbstractEndpointResult {

    protected int statusCode;
    protected Throwable error;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        // Codes at or above BAD_REQUEST record a FailureResponseException at once, before any body
        // is parsed. parseBody may later replace it.
        if (statusCode >= StatusCode.BAD_REQUEST.getCode()) {
            setError(new FailureResponseException(statusCode));
        }
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public abstract void parseBody(@Nullable String body) throws Exception;

    public boolean isValid() {
        // Subclasses that override this also require a parsed field or a specific code.
        return error == null;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%s[success=%b, code=%d]",
                this.getClass().getSimpleName(),
                this.isValid(),
                this.getStatusCode());
    }

    public final class ParseException extends Exception {
    }
}
