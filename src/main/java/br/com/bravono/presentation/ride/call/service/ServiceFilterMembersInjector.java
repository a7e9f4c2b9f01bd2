/*
 * Injects the presenter into a ServiceFilterViewPagerFragment by writing its presenter field from
 * a provider. create builds the injector, and injectViewModel does the single field assignment.
 */
package br.com.bravono.presentation.ride.call.service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceFilterMembersInjector implements MembersInjector<ServiceFilterViewPagerFragment> {
  private final Provider<ServiceCardContract.Presenter> viewModelProvider;

  public ServiceFilterMembersInjector(Provider<ServiceCardContract.Presenter> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ServiceFilterViewPagerFragment> create(
      Provider<ServiceCardContract.Presenter> viewModelProvider) {
    return new ServiceFilterMembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ServiceFilterViewPagerFragment instance) {
    // The provider is queried on every injection, so each fragment gets whatever the provider
    // hands out at that moment.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(
      ServiceFilterViewPagerFragment instance, ServiceCardContract.Presenter viewModel) {
    instance.presenter = viewModel;
  }
}
