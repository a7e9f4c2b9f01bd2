/*
 * Supplies ServiceCardContract.Interactor values for injection by calling getServiceCardInteractor
 * on the held ServiceFilterFragmentModule each time get or provide runs. The static create,
 * provideInstance and provideChecked forms give the same result with or without a factory
 * instance.
 */
package br.com.bravono.presentation.ride.call.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModuleProviderFactory implements Factory {
  private final ServiceFilterFragmentModule module;

  public ServiceModuleProviderFactory(ServiceFilterFragmentModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provide();
  }

  public ServiceCardContract.Interactor provide() {
    return provideInstance(module);
  }

  public static ServiceCardContract.Interactor provideInstance(ServiceFilterFragmentModule module) {
    return provideChecked(module);
  }

  public static ServiceModuleProviderFactory create(ServiceFilterFragmentModule module) {
    return new ServiceModuleProviderFactory(module);
  }

  public static ServiceCardContract.Interactor provideChecked(ServiceFilterFragmentModule module) {
    // A null interactor from the module raises a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(module.getServiceCardInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
