package br.com.bravono.infrastructure.network.endpoint.ride;

import dagger.a.c_2;

public final class RideEndpointsFactory implements c_2 {
    private static final RideEndpointsFactory instance = new RideEndpointsFactory();

    @Override
    public Object b() {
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
