/*
 * Supplies the FareEstimateRepository binding. Each get() resolves a RemoteFareEstimateDataSource
 * and passes it to FareEstimateModule.provideDefaultFareEstimateDataSource, whose result is typed
 * as the domain repository. Code that depends on the repository interface therefore receives
 * whatever that module method wraps around the remote source. The use case factory reads this
 * result through its own provider.
 */
package br.com.bravono.presentation.di.module;

import br.com.bravono.domain.ride.model.FareEstimateRepository;
import br.com.bravono.infrastructure.repository.impl.RemoteFareEstimateDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RideModule_ProvideRideFactory implements Factory<FareEstimateRepository> {
  private final FareEstimateModule module;

  /**
   * Provider of the remote source; going through a provider lets the source's own construction run
   * only on demand.
   */
  private final Provider<RemoteFareEstimateDataSource> repositoryProvider;

  public RideModule_ProvideRideFactory(
      FareEstimateModule module,
      Provider<RemoteFareEstimateDataSource> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FareEstimateRepository get() {
    return provide();
  }

  public FareEstimateRepository provide() {
    return provideFromProvider(module, repositoryProvider);
  }

  public static FareEstimateRepository provideFromProvider(
      FareEstimateModule module,
      Provider<RemoteFareEstimateDataSource> repositoryProvider) {
    // The data source is resolved first and then passed in, so a failure while building it
    // surfaces from this call.
    return provideRide(module, repositoryProvider.get());
  }

  public static RideModule_ProvideRideFactory create(
      FareEstimateModule module,
      Provider<RemoteFareEstimateDataSource>
          repositoryProvider) {
    return new RideModule_ProvideRideFactory(module, repositoryProvider);
  }

  public static FareEstimateRepository provideRide(
      FareEstimateModule instance, RemoteFareEstimateDataSource repository) {
    // A null repository from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDefaultFareEstimateDataSource(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
