/*
 * Requests the menu from the "/application/menu" path through the base class's authenticated
 * request builder. A fresh DynamicMenuResult parses the response before the callback receives it.
 */
package br.com.bravono.presentation.menu.dynamic.endpoint;

import br.com.bravono.infrastructure.network.endpoint.base.AuthenticatedEndpoint;
import br.com.bravono.infrastructure.network.endpoint.base.ResultCallback;
import br.com.bravono.presentation.menu.dynamic.result.DynamicMenuResult;

public class DynamicMenuEndpoint extends AuthenticatedEndpoint {

    public void requestMenu(ResultCallback<DynamicMenuResult> callback) {
        newRequest("/application/menu")
                .get(new DynamicMenuResult(), callback);
    }
}
