/*
 * Checked exception with no message or data; its type is the signal.
 */
package br.com.bravono.domain.shared;

public class AreaNotAvailable extends Exception {
}
