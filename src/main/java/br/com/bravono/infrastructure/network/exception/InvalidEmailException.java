/*
 * Empty RideResponseException subclass; its meaning lies entirely in its type.
 */
package br.com.bravono.infrastructure.network.exception;

public class InvalidEmailException extends RideResponseException {
}
