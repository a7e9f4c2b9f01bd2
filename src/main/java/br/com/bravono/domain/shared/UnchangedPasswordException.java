/*
 * Thrown when a password change keeps the old password unchanged.
 */
package br.com.bravono.domain.shared;

public class UnchangedPasswordException extends Exception {
}
