/*
 * Builds the RidesRepository by passing a RidesDataSource and a RidesCache to
 * RidesModule.provideRidesRepository. get() goes through getRideModel() and the overload that
 * takes providers, which looks up the data-source provider before the cache provider. It ends in
 * the overload that takes values, which rejects a null result. This class holds only the module
 * and the two providers, so each request builds through the module again.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.domain.ride.model.repository.RidesRepository;
import br.com.bravono.infrastructure.cache.receipts.RidesCache;
import br.com.bravono.infrastructure.repository.impl.RidesDataSource;
import dagger.internal.Preconditions;

public final class RideModelFactory implements dagger.internal.Factory<RidesRepository> {
    private final RidesModule module;
    /**
     * Yields the RidesDataSource, the first argument to provideRidesRepository.
     */
    private final javax.inject.Provider<RidesDataSource> rideRepositoryProvider;
    /**
     * Yields the RidesCache, the second argument.
     */
    private final javax.inject.Provider<RidesCache> rideApiProvider;

    public RideModelFactory(RidesModule module, javax.inject.Provider<RidesDataSource> rideRepositoryProvider, javax.inject.Provider<RidesCache> rideApiProvider) {
        this.module = module;
        this.rideRepositoryProvider = rideRepositoryProvider;
        this.rideApiProvider = rideApiProvider;
    }

    public RidesRepository getRideModel() {
        return provideRideModel(module, rideRepositoryProvider, rideApiProvider);
    }

    public static RidesRepository provideRideModel(RidesModule module, javax.inject.Provider<RidesDataSource> rideRepositoryProvider, javax.inject.Provider<RidesCache> rideApiProvider) {
        return provideRideModel(module, rideRepositoryProvider.get(), rideApiProvider.get());
    }

    public static RideModelFactory create(RidesModule module, javax.inject.Provider<RidesDataSource> rideRepositoryProvider, javax.inject.Provider<RidesCache> rideApiProvider) {
        return new RideModelFactory(module, rideRepositoryProvider, rideApiProvider);
    }

    /**
     * Throws NullPointerException with the fixed message when the module returns null.
     */
    public static RidesRepository provideRideModel(RidesModule instance, RidesDataSource rideRepository, RidesCache rideApi) {
        return Preconditions.checkNotNull(instance.provideRidesRepository(rideRepository, rideApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public RidesRepository get() {
        return getRideModel();
    }
}
