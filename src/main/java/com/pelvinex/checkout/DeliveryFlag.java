package com.pelvinex.checkout;

/**
 * How a value stored by the checkout page is kept: kept across sessions, kept only on this device,
 * handed out after a fingerprint authentication, or encrypted with the device key.
 */
enum DeliveryFlag {
    PERSISTENT,
    SECURE,
    FINGERPRINT,
    ENCRYPTED
}
