package br.com.bravono.infrastructure.network.response.customer;

import com.google.gson.annotations.SerializedName;

/**
 * External social profile of a customer.
 * Contains social network ID, name, email, and profile picture.
 */
public class SocialProfile {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("email")
    public String email;

    @SerializedName("picture")
    public ProfilePicture picture;

    public static class ProfilePicture {

        @SerializedName("data")
        public PictureData data;

        public static class PictureData {

            @SerializedName("url")
            public String url;
        }
    }
}
