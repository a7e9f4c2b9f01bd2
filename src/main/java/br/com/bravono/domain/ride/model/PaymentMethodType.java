/*
 * Kinds of payment; PaymentMethod parcels each one by its constant name.
 */
package br.com.bravono.domain.ride.model;

public enum PaymentMethodType {
    MONEY,
    CREDIT_CARD,
    DEBIT_CARD,
    CORPORATE,
    REGULAR
}
