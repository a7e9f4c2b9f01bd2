/*
 * Re-wraps another RideResponseException, keeping only its error response and not its cause or
 * stack.
 */
package br.com.bravono.infrastructure.network.exception;

public class ErrorWithMessageException extends RideResponseException {
    public ErrorWithMessageException(RideResponseException e) {
        super(e.getResponse());
    }
}
