/*
 * Supplies the favorite-addresses network service for dependency injection. Each get call fetches
 * a Retrofit instance from the provider and hands it to the module's service method. A null result
 * from the module is turned into an exception, and nothing is cached between calls.
 */
package br.com.bravono.presentation.address.favorite;

import br.com.bravono.infrastructure.network.retrofit.FavoriteAddressesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FavoriteAddressServiceFactory implements Factory {
    private final FavoriteAddressModule module;
    private final Provider<Retrofit> provider;

    public FavoriteAddressServiceFactory(FavoriteAddressModule module, Provider<Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static FavoriteAddressesService provideServiceFromRetrofit(FavoriteAddressModule module, Retrofit retrofit) {
        // checkNotNull throws a NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(module.provideFavoriteAddressesService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    public FavoriteAddressesService getService() {
        return provideService(module, provider);
    }

    public static FavoriteAddressesService provideService(FavoriteAddressModule module, Provider<Retrofit> provider) {
        // Calls provider.get once per request, so each service is built from whatever Retrofit the
        // provider returns at that moment.
        return provideServiceFromRetrofit(module, provider.get());
    }

    public static FavoriteAddressServiceFactory create(FavoriteAddressModule module, Provider<Retrofit> provider) {
        return new FavoriteAddressServiceFactory(module, provider);
    }

    @Override
    public Object get() {
        return getService();
    }
}
