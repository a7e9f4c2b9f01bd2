/*
 * Gson model grouping an area's four filters and its tip option behind getters.
 */
package br.com.bravono.infrastructure.network.response.model;

import br.com.bravono.infrastructure.network.response.config.TipResponse;

import com.google.gson.annotations.SerializedName;

/**
 * The request options of an area: payment, service, extra and destination filters and the tip.
 */
public class FiltersResponse {

    /**
     * The four filters start as empty FilterResponse objects, so their getters return non-null
     * when a key is absent.
     */
    @SerializedName("payment")
    private FilterResponse payment = new FilterResponse();

    @SerializedName("service")
    private FilterResponse service = new FilterResponse();

    @SerializedName("extra")
    private FilterResponse extra = new FilterResponse();

    @SerializedName("destination")
    private FilterResponse destination = new FilterResponse();

    /**
     * No default: getTip returns null when the response has no tip, unlike the four filters.
     */
    @SerializedName("tip")
    private TipResponse tip;

    public FilterResponse getPayment() {
        return payment;
    }

    public FilterResponse getService() {
        return service;
    }

    public FilterResponse getExtra() {
        return extra;
    }

    public FilterResponse getDestination() {
        return destination;
    }

    public TipResponse getTip() {
        return tip;
    }
}
