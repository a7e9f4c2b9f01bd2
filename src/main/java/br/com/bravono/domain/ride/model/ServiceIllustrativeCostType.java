package br.com.bravono.domain.ride.model;

/**
 * How expensive a service is, shown as one to four currency signs (in this order).
 */
public enum ServiceIllustrativeCostType {
    LOW,
    MEDIUM,
    HIGH,
    VERY_HIGH
}
