package br.com.bravono.infrastructure.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The driver of a ride as the receipt shows it.
 */
public class DriverEntity {

    @SerializedName("plate")
    public String plate;

    @SerializedName("id")
    public String id;

    @SerializedName("photo")
    public String photo;

    @SerializedName("name")
    public String name;

    @SerializedName("rating")
    public Double rating;

    @SerializedName("phone")
    public String phone;
}
