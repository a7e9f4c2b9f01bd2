/*
 * Adds nothing to RideResponseException; handlers match it by its class only.
 */
package br.com.bravono.infrastructure.network.exception;

public class EmailNotFoundException extends RideResponseException {
}
