package br.com.bravono.infrastructure.network.response.common;

import com.google.gson.annotations.SerializedName;

/**
 * Notice message with a title, body text and an image URL.
 */
public class NoticeMessage {

    @SerializedName("title")
    public String title;

    @SerializedName("message")
    public String message;

    @SerializedName("image_url")
    public String imageUrl;
}
