/*
 * An exception type with no fields or message of its own.
 */
package br.com.bravono.domain.shared;

public class UnchangedQuery extends Exception {
}
