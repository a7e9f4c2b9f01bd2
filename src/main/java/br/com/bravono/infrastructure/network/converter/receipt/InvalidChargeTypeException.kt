/*
 * An exception type with no fields or message of its own.
 */
package br.com.bravono.infrastructure.network.converter.receipt

class InvalidChargeTypeException : Exception()
