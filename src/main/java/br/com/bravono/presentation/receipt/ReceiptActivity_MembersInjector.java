/*
 * Fills a ReceiptActivity's presenter and tracker fields from two providers. injectMembers takes a
 * value from each provider on every call and passes it to the matching static setter, presenter
 * first and then tracker. The static setters can also be called on their own to set a single field
 * with a value the caller already has.
 */
package br.com.bravono.presentation.receipt;

import br.com.bravono.presentation.tracking.EasyTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceiptActivity_MembersInjector implements MembersInjector<ReceiptActivity> {
  private final Provider<ReceiptContract.ReceiptContractPresenter> presenterProvider;

  private final Provider<EasyTracker> trackerProvider;

  public ReceiptActivity_MembersInjector(
      Provider<ReceiptContract.ReceiptContractPresenter> presenterProvider,
      Provider<EasyTracker> trackerProvider) {
    this.presenterProvider = presenterProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<ReceiptActivity> create(
      Provider<ReceiptContract.ReceiptContractPresenter> presenterProvider,
      Provider<EasyTracker> trackerProvider) {
    return new ReceiptActivity_MembersInjector(presenterProvider, trackerProvider);
  }

  @Override
  public void injectMembers(ReceiptActivity instance) {
    // Both providers are asked on every injection, and this class keeps nothing between calls.
    injectPresenter(instance, presenterProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectPresenter(
      ReceiptActivity instance,
      ReceiptContract.ReceiptContractPresenter presenter) {
    // The value is assigned as given, including null.
    instance.presenter = presenter;
  }

  public static void injectTracker(ReceiptActivity instance, EasyTracker easyTracker) {
    instance.easyTracker = easyTracker;
  }
}
