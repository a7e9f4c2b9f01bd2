/*
 * An IllegalArgumentException subtype, built with no message or cause.
 */
package br.com.bravono.presentation.tracking.event.args

class InvalidEventArgsException : IllegalArgumentException()
