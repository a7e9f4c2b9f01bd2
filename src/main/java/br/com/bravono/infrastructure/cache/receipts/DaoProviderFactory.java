/*
 * Builds RidesCacheImpl for dependency injection from a RidesDao provider. create stores the
 * provider, get and createInstance read it once per build, and newInstance wraps an existing DAO
 * directly.
 */
package br.com.bravono.infrastructure.cache.receipts;

import br.com.bravono.infrastructure.database.dao.RidesDao;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DaoProviderFactory implements Factory {
    private final Provider<RidesDao> ridesDaoProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public DaoProviderFactory(final Provider<RidesDao> ridesDaoProvider) {
        this.ridesDaoProvider = ridesDaoProvider;
    }

    public RidesCacheImpl createInstance() {
        return provideInstance(ridesDaoProvider);
    }

    public static RidesCacheImpl provideInstance(final Provider<RidesDao> ridesDaoProvider) {
        // A new RidesCacheImpl is constructed on each call around the DAO that the provider
        // returns at that moment.
        return new RidesCacheImpl(ridesDaoProvider.get());
    }

    public static DaoProviderFactory create(final Provider<RidesDao> ridesDaoProvider) {
        return new DaoProviderFactory(ridesDaoProvider);
    }

    public static RidesCacheImpl newInstance(final RidesDao ridesDao) {
        return new RidesCacheImpl(ridesDao);
    }
}
