/*
 * Checked exception carrying a message; it is not a RideResponseException, so catching that type
 * misses it.
 */
package br.com.bravono.infrastructure.network.exception;

public class InvalidVoucherException extends Exception {

    public InvalidVoucherException(String message) {
        super(message);
    }
}
