package br.com.bravono.infrastructure.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One payment of a ride's charge: how it was paid and how much.
 */
public class PaymentEntity {

    @SerializedName("type")
    public String type;

    @SerializedName("value")
    public Double value;
}
