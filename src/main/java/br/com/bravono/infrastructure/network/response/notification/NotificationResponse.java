/*
 * Gson model of one notification: id, type, status, title, message, action and a numeric
 * timestamp. The timestamp reads 0 when absent, and the other fields stay null.
 */
package br.com.bravono.infrastructure.network.response.notification;

import com.google.gson.annotations.SerializedName;

/**
 * A campaign notification sent to the customer.
 */
public class NotificationResponse {

    @SerializedName("id")
    public String id;

    @SerializedName("type")
    public String type;

    @SerializedName("status")
    public String status;

    @SerializedName("title")
    public String title;

    @SerializedName("message")
    public String message;

    @SerializedName("action")
    public String action;

    @SerializedName("timestamp")
    public long timestamp;
}
