/*
 * Creates one shared instance lazily on the first getInstance call and lets callers replace the
 * service list it stores.
 */
package br.com.bravono.infrastructure.repository;

import br.com.bravono.domain.ride.model.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps, for the whole process, the services last offered by the drivers-around reply.
 */
public class ServiceRepository {

    private static ServiceRepository instance;

    private List<Service> services = new ArrayList<>();

    public static synchronized ServiceRepository getInstance() {
        if (instance == null) {
            instance = new ServiceRepository();
        }

        return instance;
    }

    public synchronized void saveServices(List<Service> services) {
        // A null list is stored as an empty one and any other list is copied, so later edits to
        // the caller's list leave the stored one unchanged.
        this.services = services == null ? new ArrayList<>() : new ArrayList<>(services);
    }
}
