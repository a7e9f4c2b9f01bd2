/*
 * Checked base exception that RideResponseException and its subtypes extend.
 */
package br.com.bravono.infrastructure.network.exception;

public class RideException extends Exception {

}
