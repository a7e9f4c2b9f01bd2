/*
 * Fills the presenter and tracker fields of DriverConnectActivity from two Providers.
 * injectMembers takes one value from each Provider on every call and assigns it straight into the
 * package-private fields. The static inject methods let either field be set on its own.
 */
package br.com.bravono.presentation.ride.call.connect;

import br.com.bravono.presentation.tracking.EasyTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DriverConnectActivity_MembersInjector implements MembersInjector<DriverConnectActivity> {
  private final Provider<ConnectContract.ConnectPresenter> presenterProvider;

  private final Provider<EasyTracker> trackerProvider;

  public DriverConnectActivity_MembersInjector(Provider<ConnectContract.ConnectPresenter> presenterProvider,
      Provider<EasyTracker> trackerProvider) {
    this.presenterProvider = presenterProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<DriverConnectActivity> create(
      Provider<ConnectContract.ConnectPresenter> presenterProvider,
      Provider<EasyTracker> trackerProvider) {
    return new DriverConnectActivity_MembersInjector(presenterProvider, trackerProvider);
  }

  @Override
  public void injectMembers(DriverConnectActivity instance) {
    // The presenter is set before the tracker. Whether get() returns a new or a shared instance
    // depends on how each Provider is scoped.
    injectPresenter(instance, presenterProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectPresenter(DriverConnectActivity instance,
      ConnectContract.ConnectPresenter presenter) {
    instance.driverPresenter = presenter;
  }

  public static void injectTracker(DriverConnectActivity instance, EasyTracker tracker) {
    instance.tracker = tracker;
  }
}
