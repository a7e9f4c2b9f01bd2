package br.com.bravono.infrastructure.network.endpoint.listener;

import br.com.bravono.infrastructure.network.endpoint.base.ResultCallback;
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult;

/**
 * A {@link ResultCallback} that takes any kind of result and checks its type itself.
 */
public interface EndpointResultListener extends ResultCallback<AbstractEndpointResult> {
}
