/*
 * Maps a JSON error envelope of the form {"error":{"description":...,"messages":{"message":...}}}
 * onto three nested objects, with Gson reading each key through its SerializedName.
 */
package br.com.bravono.infrastructure.network.response.common;

import com.google.gson.annotations.SerializedName;

/**
 * Error response envelope.
 * Contains a description and a detailed message.
 */
public class ErrorResponse {

    @SerializedName("error")
    public ErrorDetail error;

    public class ErrorDetail {

        @SerializedName("description")
        public String description;

        /**
         * The "messages" key holds one object, not an array, so a JSON list here fails to parse.
         */
        @SerializedName("messages")
        public ErrorMessage detail;

        public class ErrorMessage {

            @SerializedName("message")
            public String message;
        }
    }
}
