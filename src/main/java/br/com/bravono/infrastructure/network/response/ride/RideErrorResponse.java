/*
 * Error body for ride calls that extends Exception, so the parsed object can itself be thrown,
 * carrying a description, one code and message pair and optional company parameters.
 */
package br.com.bravono.infrastructure.network.response.ride;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import br.com.bravono.infrastructure.network.response.config.ConfigResponse;

public class RideErrorResponse extends Exception {

    @SerializedName("error")
    public ErrorBody error;

    @SerializedName("company_params")
    public List<ConfigResponse.CompanyParam> companyParams;

    public static class ErrorBody {

        @SerializedName("description")
        public String description;
        /**
         * The messages key maps to a single object, not to an array.
         */
        @SerializedName("messages")
        public ErrorDetail details;
    }

    public static class ErrorDetail {

        @SerializedName("code")
        public String code;
        @SerializedName("msg")
        public String message;
    }
}
