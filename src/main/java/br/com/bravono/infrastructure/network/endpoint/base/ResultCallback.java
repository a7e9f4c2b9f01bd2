/*
 * Callback for endpoint calls, receiving a result typed to the specific AbstractEndpointResult
 * subclass.
 */
package br.com.bravono.infrastructure.network.endpoint.base;

import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult;

public interface ResultCallback<R extends AbstractEndpointResult> {
    void onEndpointResultReceived(R result);
}
