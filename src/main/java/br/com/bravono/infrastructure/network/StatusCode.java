/*
 * Each constant holds its HTTP code in value, and both getCode and value() return it. Lookups by
 * number, such as toStatusCode, compare against that field.
 */
package br.com.bravono.infrastructure.network;

/**
 * HTTP status codes the app's endpoints branch on.
 */
public enum StatusCode {
    OK(200),
    CREATED(201),
    BAD_REQUEST(400),
    UNAUTHORIZED(401),
    PAYMENT_REQUIRED(402),
    FORBIDDEN(403),
    NOT_FOUND(404),
    NOT_ACCEPTABLE(406),
    GONE(410),
    PRECONDITION_FAILED(412),
    UNSUPPORTED_MEDIA_TYPE(415),
    RANGE_NOT_SATISFIED(416),
    TOO_MANY_REQUESTS(429),
    INTERNAL_SERVER_ERROR(500);

    public final int value;

    StatusCode(int code) {
        this.value = code;
    }

    public int getCode() {
        return value;
    }

    public int value() {
        return value;
    }
}
