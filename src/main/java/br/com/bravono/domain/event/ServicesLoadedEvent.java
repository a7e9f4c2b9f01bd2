package br.com.bravono.domain.event;

import br.com.bravono.domain.ride.model.Service;

import java.util.List;

/**
 * Fired when the services offered at the current position are loaded.
 */
public class ServicesLoadedEvent {

    private final List<Service> services;

    public ServicesLoadedEvent(List<Service> services) {
        this.services = services;
    }

    public List<Service> getServices() {
        return services;
    }
}
