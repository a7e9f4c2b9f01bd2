/*
 * Names five service kinds as plain constants with no data attached.
 */
package br.com.bravono.domain.ride.model;

public enum ServiceType {
    REGULAR,
    EASYGO,
    EASYPLUS,
    PREMIUM,
    PACKAGE
}
