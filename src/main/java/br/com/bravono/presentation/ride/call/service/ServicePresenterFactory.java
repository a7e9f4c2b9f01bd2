/*
 * Creates ServiceCardPresenter objects by calling its constructor directly rather than through a
 * module. get, provide and provideInstance resolve the fare estimate use case, the scheduler
 * provider and the interactor from their providers, then build a new presenter. newInstance does
 * the same from values already resolved, and create wraps three providers in a factory.
 */
package br.com.bravono.presentation.ride.call.service;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.usecases.GetFareEstimate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServicePresenterFactory implements Factory {
  private final Provider<GetFareEstimate> dependencyProvider;

  private final Provider<SchedulerProvider> applicationProvider;

  private final Provider<ServiceCardContract.Interactor> servicePresenterProvider;

  public ServicePresenterFactory(Provider<GetFareEstimate> dependencyProvider,
      Provider<SchedulerProvider> applicationProvider,
      Provider<ServiceCardContract.Interactor> servicePresenterProvider) {
    this.dependencyProvider = dependencyProvider;
    this.applicationProvider = applicationProvider;
    this.servicePresenterProvider = servicePresenterProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public ServiceCardPresenter provide() {
    return provideInstance(dependencyProvider, applicationProvider, servicePresenterProvider);
  }

  public static ServiceCardPresenter provideInstance(
      Provider<GetFareEstimate> dependencyProvider, Provider<SchedulerProvider> applicationProvider,
      Provider<ServiceCardContract.Interactor> servicePresenterProvider) {
    // Providers are read in constructor order, and every call builds a new presenter, so nothing
    // is cached at this level.
    return new ServiceCardPresenter(dependencyProvider.get(), applicationProvider.get(), servicePresenterProvider.get());
  }

  public static ServicePresenterFactory create(
      Provider<GetFareEstimate> dependencyProvider, Provider<SchedulerProvider> applicationProvider,
      Provider<ServiceCardContract.Interactor> servicePresenterProvider) {
    return new ServicePresenterFactory(dependencyProvider, applicationProvider, servicePresenterProvider);
  }

  /**
   * Skips the providers entirely, so callers already holding the three dependencies get a
   * presenter built exactly as provideInstance builds one.
   */
  public static ServiceCardPresenter newInstance(GetFareEstimate dependency, SchedulerProvider applicationProvider, ServiceCardContract.Interactor servicePresenter) {
    return new ServiceCardPresenter(dependency, applicationProvider, servicePresenter);
  }
}
