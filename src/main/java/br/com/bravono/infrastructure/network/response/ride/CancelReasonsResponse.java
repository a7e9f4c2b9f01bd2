/*
 * Gson model for the list under cancel_reasons, where each entry pairs an id with its display
 * text.
 */
package br.com.bravono.infrastructure.network.response.ride;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CancelReasonsResponse {

    @SerializedName("cancel_reasons")
    public List<CancelReason> cancelReasons;

    public class CancelReason {

        @SerializedName("id")
        public String id;
        @SerializedName("reason")
        public String reason;
    }
}
