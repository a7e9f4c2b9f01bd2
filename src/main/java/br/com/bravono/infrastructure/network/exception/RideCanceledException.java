/*
 * RideResponseException subtype that has no response and carries nothing extra.
 */
package br.com.bravono.infrastructure.network.exception;

public class RideCanceledException extends RideResponseException {
}
