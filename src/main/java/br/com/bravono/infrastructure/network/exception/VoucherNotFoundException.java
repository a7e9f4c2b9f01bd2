/*
 * Marker RideResponseException holding no response, so code and message both read "-1".
 */
package br.com.bravono.infrastructure.network.exception;

public class VoucherNotFoundException extends RideResponseException {
}
