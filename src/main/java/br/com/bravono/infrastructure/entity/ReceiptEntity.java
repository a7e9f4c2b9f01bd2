package br.com.bravono.infrastructure.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * The receipt of a ride as the server sends it.
 */
public class ReceiptEntity {

    @SerializedName("id")
    public String id;

    @SerializedName("date")
    public Date date;

    @SerializedName("address")
    public String address;

    @SerializedName("charge")
    public ChargeEntity charge;

    @SerializedName("driver")
    public DriverEntity driver;

    @SerializedName("total")
    public Double total;

    @SerializedName("type")
    public String type;

    @SerializedName("count")
    public int count;

    @SerializedName("note")
    public String note;

    @SerializedName("destination")
    public String destination;

    /** The stars the passenger gave the ride, or null while it is not rated. */
    @SerializedName("rating")
    public Integer rating;
}
