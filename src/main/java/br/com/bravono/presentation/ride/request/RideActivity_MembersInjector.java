/*
 * Injects a RideActivity by setting its presenter field to a value taken from the given Provider.
 * The static create and injectStatusView let callers build the injector or assign the presenter
 * directly.
 */
package br.com.bravono.presentation.ride.request;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RideActivity_MembersInjector implements MembersInjector<RideActivity> {
  private final Provider<RideContract.Presenter> presenterProvider;

  public RideActivity_MembersInjector(Provider<RideContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RideActivity> create(
      Provider<RideContract.Presenter> presenterProvider) {
    return new RideActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RideActivity instance) {
    // Calls the provider on each injection, so the provider's scope decides whether activities
    // share one presenter.
    injectStatusView(instance, presenterProvider.get());
  }

  /**
   * Assigns only the presenter field, whatever the method name says.
   */
  public static void injectStatusView(RideActivity instance, RideContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
