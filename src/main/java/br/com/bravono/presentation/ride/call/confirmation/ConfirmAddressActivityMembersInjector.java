/*
 * Fills the presenter and tracker fields of a ConfirmAddressActivity for Dagger. create wraps two
 * providers in an injector, and injectMembers pulls one value from each provider on every call and
 * assigns it. The two static inject methods each set a single field from a value the caller
 * already holds.
 */
package br.com.bravono.presentation.ride.call.confirmation;

import br.com.bravono.presentation.ride.call.confirmation.ConfirmAddressContract.Presenter;
import br.com.bravono.presentation.tracking.EasyTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ConfirmAddressActivityMembersInjector implements MembersInjector<ConfirmAddressActivity> {
  private final Provider<Presenter> presenterProvider;

  private final Provider<EasyTracker> trackerProvider;

  public ConfirmAddressActivityMembersInjector(
      Provider<Presenter> presenterProvider, Provider<EasyTracker> trackerProvider) {
    this.presenterProvider = presenterProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<ConfirmAddressActivity> create(
      Provider<Presenter> presenterProvider, Provider<EasyTracker> trackerProvider) {
    return new ConfirmAddressActivityMembersInjector(presenterProvider, trackerProvider);
  }

  @Override
  public void injectMembers(ConfirmAddressActivity instance) {
    // Each call asks the provider again, so whether activities share one presenter or get a fresh
    // one depends on how the provider is scoped, not on this class.
    instance.presenter = presenterProvider.get();
    instance.tracker = trackerProvider.get();
  }

  public static void injectPresenter(
      ConfirmAddressActivity instance, Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTracker(
      ConfirmAddressActivity instance, EasyTracker tracker) {
    instance.tracker = tracker;
  }
}
