/*
 * Wraps one payment method under payment_method, reusing the PaymentMethod2 type from the driver
 * profile response.
 */
package br.com.bravono.infrastructure.network.response.ride;

import com.google.gson.annotations.SerializedName;

import br.com.bravono.infrastructure.network.response.driver.DriverProfile;

public class PaymentMethodResponse {

    @SerializedName("payment_method")
    public DriverProfile.PaymentMethod2 paymentMethod;
}
