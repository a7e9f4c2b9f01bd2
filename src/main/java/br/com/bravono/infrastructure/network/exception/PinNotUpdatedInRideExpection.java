/*
 * Empty RideResponseException subclass; callers distinguish it only by its type.
 */
package br.com.bravono.infrastructure.network.exception;

public class PinNotUpdatedInRideExpection extends RideResponseException {
}
