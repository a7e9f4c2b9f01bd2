/*
 * Checked exception with no fields or message of its own, thrown as a signal.
 */
package br.com.bravono.infrastructure.network.exception;

public class EmptyLocusResultException extends Exception {
}
