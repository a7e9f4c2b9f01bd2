/*
 * Body-less RideResponseException subtype, told apart by type alone when caught.
 */
package br.com.bravono.infrastructure.network.exception;

public class CustomerNotActiveException extends RideResponseException {
}
