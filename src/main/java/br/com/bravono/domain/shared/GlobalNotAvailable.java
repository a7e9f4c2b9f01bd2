/*
 * Checked exception without fields; catching it by type is its only use.
 */
package br.com.bravono.domain.shared;

public class GlobalNotAvailable extends Exception {
}
