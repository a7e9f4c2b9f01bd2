/*
 * Builds the connect presenter through ConnectModule from three providers: preferences, scheduler
 * provider and the nearby-drivers use case. Each provider is read again on every get. get
 * delegates to the static provideInstance, which unwraps the providers and passes the values to
 * proxyProvideConnectPresenter. That method calls the module and throws a NullPointerException if
 * the module returns null. create wraps the same arguments in a factory instance for later use.
 */
package br.com.bravono.presentation.ride.call.connect;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.usecases.GetNearbyDrivers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectPresenterFactory implements Factory<ConnectContract.ConnectPresenter> {
  private final ConnectModule module;

  private final Provider<ConnectContract.ConnectPreferences> preferencesProvider;

  /**
   * Supplies the SchedulerProvider argument for the module's presenter method.
   */
  private final Provider<SchedulerProvider> applicationProvider;

  private final Provider<GetNearbyDrivers> useCaseProvider;

  public ConnectPresenterFactory(
      ConnectModule module,
      Provider<ConnectContract.ConnectPreferences> preferencesProvider,
      Provider<SchedulerProvider> applicationProvider,
      Provider<GetNearbyDrivers> useCaseProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.applicationProvider = applicationProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public ConnectContract.ConnectPresenter get() {
    return provideInstance(module, preferencesProvider, applicationProvider, useCaseProvider);
  }

  public static ConnectContract.ConnectPresenter provideInstance(
      ConnectModule module,
      Provider<ConnectContract.ConnectPreferences> preferencesProvider,
      Provider<SchedulerProvider> applicationProvider,
      Provider<GetNearbyDrivers> useCaseProvider) {
    // The argument order must match provideConnectPresenter: preferences, scheduler provider, then
    // use case. The providers are resolved here, once per call.
    return proxyProvideConnectPresenter(
        module, preferencesProvider.get(), applicationProvider.get(), useCaseProvider.get());
  }

  public static ConnectPresenterFactory create(
      ConnectModule module,
      Provider<ConnectContract.ConnectPreferences> preferencesProvider,
      Provider<SchedulerProvider> applicationProvider,
      Provider<GetNearbyDrivers> useCaseProvider) {
    return new ConnectPresenterFactory(
        module, preferencesProvider, applicationProvider, useCaseProvider);
  }

  public static ConnectContract.ConnectPresenter proxyProvideConnectPresenter(
      ConnectModule module,
      ConnectContract.ConnectPreferences preferences,
      SchedulerProvider application,
      GetNearbyDrivers useCase) {
    return Preconditions.checkNotNull(
        module.provideConnectPresenter(preferences, application, useCase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
