package br.com.bravono.infrastructure.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A personal invitation the server offers the customer, shown again after its interval (in
 * milliseconds; 0 shows it every time). The invitation data is kept on the device only.
 */
public class PersonalInvitationEntity {

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("message")
    public String message;

    @SerializedName("description")
    public String description;

    @SerializedName("image_url")
    public String imageUrl;

    @SerializedName("button_text")
    public String buttonText;

    @SerializedName("action_link")
    public String actionLink;

    @SerializedName("endorsement_type")
    public String endorsementType;

    @SerializedName("closeable")
    public boolean closeable;

    @SerializedName("interval")
    public long interval;

    @SerializedName("invitation_data")
    public InvitationData invitationData;

    public long getInterval() {
        return interval;
    }

    public Long getLastShownAt() {
        return invitationData != null ? invitationData.lastShownAt : null;
    }

    public static class InvitationData {

        @SerializedName("last_shown_at")
        public Long lastShownAt;
    }
}
