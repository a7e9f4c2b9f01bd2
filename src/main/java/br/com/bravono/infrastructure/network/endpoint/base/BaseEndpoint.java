/*
 * Keeps the Context given at construction and hands it to each new EndpointRequest; subclasses
 * override newRequest to extend the URL and add headers.
 */
package br.com.bravono.infrastructure.network.endpoint.base;

import android.content.Context;

import br.com.bravono.infrastructure.network.geo.EndpointRequest;

public abstract class BaseEndpoint {

    protected final Context context;

    public BaseEndpoint(Context c) {
        context = c;
    }

    protected EndpointRequest newRequest(String url) {
        return new EndpointRequest(this.context, url);
    }

}
