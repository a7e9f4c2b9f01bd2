/*
 * Declares nothing beyond extending RideResponseException; catch sites identify it by type.
 */
package br.com.bravono.infrastructure.network.exception;

public class PreAuthFailException extends RideResponseException {
}
