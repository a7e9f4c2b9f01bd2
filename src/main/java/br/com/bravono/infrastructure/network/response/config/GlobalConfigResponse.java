package br.com.bravono.infrastructure.network.response.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The global configuration: the experiments the customer takes part in.
 */
public class GlobalConfigResponse {

    @SerializedName("experiments")
    public List<ExperimentData> experiments;

    public static class ExperimentData {

        @SerializedName("name")
        public String name;

        @SerializedName("value")
        public String value;
    }
}
