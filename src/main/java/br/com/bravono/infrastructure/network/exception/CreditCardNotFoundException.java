/*
 * Body-less RideResponseException subtype; only its type distinguishes it from its siblings.
 */
package br.com.bravono.infrastructure.network.exception;

public class CreditCardNotFoundException extends RideResponseException {
}
