/*
 * Builds the service card presenter for injection by delegating to
 * ServiceFilterFragmentModule.provideServiceCardPresenter. An instance holds the module and three
 * providers. get and provide resolve each provider at call time and pass the results to
 * provideChecked. The static provideInstance and provideChecked let callers skip the instance, and
 * create is the static constructor.
 */
package br.com.bravono.presentation.ride.call.service;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.usecases.GetFareEstimate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceBindingFactory implements Factory {
  private final ServiceFilterFragmentModule module;

  private final Provider<GetFareEstimate> useCaseProvider;

  private final Provider<SchedulerProvider> applicationProvider;

  private final Provider<ServiceCardContract.Interactor> dependencyProvider;

  public ServiceBindingFactory(ServiceFilterFragmentModule module,
      Provider<GetFareEstimate> useCaseProvider,
      Provider<SchedulerProvider> applicationProvider,
      Provider<ServiceCardContract.Interactor> dependencyProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
    this.applicationProvider = applicationProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public ServiceCardContract.Presenter provide() {
    return provideInstance(module, useCaseProvider, applicationProvider, dependencyProvider);
  }

  public static ServiceCardContract.Presenter provideInstance(ServiceFilterFragmentModule module,
      Provider<GetFareEstimate> useCaseProvider,
      Provider<SchedulerProvider> applicationProvider,
      Provider<ServiceCardContract.Interactor> dependencyProvider) {
    // Each provider is resolved on every call, in argument order, so whether callers share one
    // presenter depends on the module and on how those providers scope their values.
    return provideChecked(module, useCaseProvider.get(), applicationProvider.get(), dependencyProvider.get());
  }

  public static ServiceBindingFactory create(ServiceFilterFragmentModule module,
      Provider<GetFareEstimate> useCaseProvider,
      Provider<SchedulerProvider> applicationProvider,
      Provider<ServiceCardContract.Interactor> dependencyProvider) {
    return new ServiceBindingFactory(module, useCaseProvider, applicationProvider, dependencyProvider);
  }

  public static ServiceCardContract.Presenter provideChecked(ServiceFilterFragmentModule module,
      GetFareEstimate useCase,
      SchedulerProvider applicationProvider,
      ServiceCardContract.Interactor dependency) {
    // A null from the module method becomes a NullPointerException carrying this message, so
    // callers of provide never receive null.
    return Preconditions.checkNotNull(module.provideServiceCardPresenter(useCase, applicationProvider, dependency), "Cannot return null from a non-@Nullable @Provides method");
  }
}
