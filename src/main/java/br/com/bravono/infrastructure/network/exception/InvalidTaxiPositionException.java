/*
 * Empty subclass of RideResponseException, caught and distinguished by type only.
 */
package br.com.bravono.infrastructure.network.exception;

public class InvalidTaxiPositionException extends RideResponseException {
}
