/*
 * Marker subtype of RideResponseException with no state or behavior added.
 */
package br.com.bravono.infrastructure.network.exception;

public class UpdateAppException extends RideResponseException {
}
