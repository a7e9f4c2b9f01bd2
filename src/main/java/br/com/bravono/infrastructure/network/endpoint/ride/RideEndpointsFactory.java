/*
 * Dagger factory for RideEndpoints: get delegates to create, and each creating method builds a new
 * RideEndpoints, so no endpoint instance is shared; only the factory itself is a single shared
 * object.
 */
package br.com.bravono.infrastructure.network.endpoint.ride;

import dagger.internal.Factory;

public final class RideEndpointsFactory implements Factory {
    private static final RideEndpointsFactory instance = new RideEndpointsFactory();

    @Override
    public Object get() {
        return create();
    }

    public RideEndpoints create() {
        return newEndpoints();
    }

    public static RideEndpoints newEndpoints() {
        return new RideEndpoints();
    }

    public static RideEndpointsFactory getInstance() {
        return instance;
    }

    public static RideEndpoints newInstance() {
        return new RideEndpoints();
    }
    
}
