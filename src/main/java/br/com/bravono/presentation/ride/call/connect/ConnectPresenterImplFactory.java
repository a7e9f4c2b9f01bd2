/*
 * Constructs ConnectPresenterImpl directly, without ConnectModule, reading the providers on each
 * get. The fields are passed by position to the constructor: viewProvider supplies the
 * preferences, preferencesProvider the SchedulerProvider and useCaseProvider the GetNearbyDrivers
 * use case. newConnectPresenterImpl does the same from values already resolved, and create wraps
 * the providers in a reusable factory.
 */
package br.com.bravono.presentation.ride.call.connect;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.usecases.GetNearbyDrivers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectPresenterImplFactory implements Factory<ConnectPresenterImpl> {
  /**
   * Holds the ConnectPreferences provider, which fills the constructor's first parameter.
   */
  private final Provider<ConnectContract.ConnectPreferences> viewProvider;

  /**
   * Holds the SchedulerProvider provider, which is passed second to the constructor.
   */
  private final Provider<SchedulerProvider> preferencesProvider;

  private final Provider<GetNearbyDrivers> useCaseProvider;

  public ConnectPresenterImplFactory(
      Provider<ConnectContract.ConnectPreferences> viewProvider,
      Provider<SchedulerProvider> preferencesProvider,
      Provider<GetNearbyDrivers> useCaseProvider) {
    this.viewProvider = viewProvider;
    this.preferencesProvider = preferencesProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public ConnectPresenterImpl get() {
    return provideInstance(viewProvider, preferencesProvider, useCaseProvider);
  }

  public static ConnectPresenterImpl provideInstance(
      Provider<ConnectContract.ConnectPreferences> viewProvider,
      Provider<SchedulerProvider> preferencesProvider,
      Provider<GetNearbyDrivers> useCaseProvider) {
    // Every call creates a new presenter, so no state is shared between the instances it returns.
    return new ConnectPresenterImpl(
        viewProvider.get(), preferencesProvider.get(), useCaseProvider.get());
  }

  public static ConnectPresenterImplFactory create(
      Provider<ConnectContract.ConnectPreferences> viewProvider,
      Provider<SchedulerProvider> preferencesProvider,
      Provider<GetNearbyDrivers> useCaseProvider) {
    return new ConnectPresenterImplFactory(viewProvider, preferencesProvider, useCaseProvider);
  }

  public static ConnectPresenterImpl newConnectPresenterImpl(
      ConnectContract.ConnectPreferences preferences,
      SchedulerProvider application,
      GetNearbyDrivers useCase) {
    return new ConnectPresenterImpl(preferences, application, useCase);
  }
}
