/*
 * A serializable holder for one country's dial code, image string, name and code.
 */
package br.com.bravono.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountryCode implements Serializable {
    @SerializedName("dial_code")
    public String dialCode;

    @SerializedName("image_str")
    public String imageStr;

    public String name;
    public String code;
}
