package br.com.bravono.infrastructure.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * What was charged for a ride and how it was paid.
 */
public class ChargeEntity {

    @SerializedName("amount")
    public Double amount;

    @SerializedName("currency")
    public String currency;

    @SerializedName("payments")
    public List<PaymentEntity> payments = new ArrayList<>();

    @SerializedName("title")
    public String title;
}
