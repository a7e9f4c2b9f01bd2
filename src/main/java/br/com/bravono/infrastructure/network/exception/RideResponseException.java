/*
 * Checked exception that holds an optional server error response and reads a code and message from
 * it, returning "-1" when they are absent.
 */
package br.com.bravono.infrastructure.network.exception;

import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.network.response.ride.RideErrorResponse;

public class RideResponseException extends RideException {

    private RideErrorResponse mResponse;

    public RideResponseException() {
        // Do nothing.
    }

    public RideResponseException(RideErrorResponse response) {
        mResponse = response;
    }

    public RideErrorResponse getResponse() {
        return mResponse;
    }

    /**
     * Returns details.code only when response, error and details are all non-null; that code
     * itself may still be null, and any missing link gives "-1".
     */
    public String getErrorCode() {
        if (mResponse != null && mResponse.error != null && mResponse.error.details != null){
            return mResponse.error.details.code;
        }
        return "-1";
    }

    /**
     * Prefers error.description, falls back to details.message, and returns "-1" when neither is
     * present and non-empty.
     */
    public String getErrorMessage() {
        if (mResponse != null && mResponse.error != null && StringExtensionsKt.isNotNullOrEmpty(mResponse.error.description)){
            return mResponse.error.description;
        }
        if (mResponse != null && mResponse.error != null && mResponse.error.details != null && StringExtensionsKt.isNotNullOrEmpty(mResponse.error.details.message)){
            return mResponse.error.details.message;
        }
        return "-1";
    }
}
