package br.com.bravono.presentation.ride.call.confirmation;

import br.com.bravono.presentation.ride.call.confirmation.ConfirmAddressContract.ConfirmAddressView;
import br.com.bravono.presentation.tracking.EasyTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ConfirmAddressActivityMembersInjector implements MembersInjector<ConfirmAddressActivity> {
  private final Provider<ConfirmAddressView> presenterProvider;

  private final Provider<EasyTracker> trackerProvider;

  public ConfirmAddressActivityMembersInjector(
      Provider<ConfirmAddressView> presenterProvider, Provider<EasyTracker> trackerProvider) {
    this.presenterProvider = presenterProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<ConfirmAddressActivity> create(
      Provider<ConfirmAddressView> presenterProvider, Provider<EasyTracker> trackerProvider) {
    return new ConfirmAddressActivityMembersInjector(presenterProvider, trackerProvider);
  }

  @Override
  public void injectMembers(ConfirmAddressActivity instance) {
    instance.presenter = presenterProvider.get();
    instance.tracker = trackerProvider.get();
  }

  public static void injectPresenter(
      ConfirmAddressActivity instance, ConfirmAddressView presenter) {
    instance.presenter = presenter;
  }

  public static void injectTracker(
      ConfirmAddressActivity instance, EasyTracker tracker) {
    instance.tracker = tracker;
  }
}
