/*
 * Empty RideResponseException subtype; with no response stored, its getters return "-1".
 */
package br.com.bravono.infrastructure.network.exception;

public class VoucherExpiredException extends RideResponseException {
}
