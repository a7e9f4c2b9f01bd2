/*
 * Builds a GET for the /config path through AuthenticatedEndpoint's newRequest and passes it a
 * fresh ConfigEndpointResult along with the caller's callback.
 */
package br.com.bravono.infrastructure.network.endpoint.config;

import br.com.bravono.infrastructure.network.endpoint.base.AuthenticatedEndpoint;
import br.com.bravono.infrastructure.network.endpoint.base.ResultCallback;
import br.com.bravono.infrastructure.network.result.config.ConfigEndpointResult;

/**
 * Loads the global configuration (customer, settings, corporate fields and experiments).
 */
public class ConfigEndpoint extends AuthenticatedEndpoint {

    /**
     * Each call creates a new request and a new result object, so calls share no state here.
     */
    public void load(ResultCallback<ConfigEndpointResult> callback) {
        newRequest("/config")
                .get(new ConfigEndpointResult(), callback);
    }
}
