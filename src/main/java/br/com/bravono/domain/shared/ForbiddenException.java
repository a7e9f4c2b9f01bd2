/*
 * Carries nothing beyond Exception itself; callers catch it by type alone.
 */
package br.com.bravono.domain.shared;

public class ForbiddenException extends Exception {
}
