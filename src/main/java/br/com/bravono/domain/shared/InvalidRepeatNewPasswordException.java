/*
 * An empty checked exception: only its type tells callers what happened.
 */
package br.com.bravono.domain.shared;

public class InvalidRepeatNewPasswordException extends Exception {
}
