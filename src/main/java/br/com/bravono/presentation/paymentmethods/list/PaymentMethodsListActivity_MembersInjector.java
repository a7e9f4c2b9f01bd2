/*
 * Sets the list activity's presenter and tracker fields from two providers. injectMembers gets the
 * presenter first and the tracker second, and assigns them straight to the fields, so both fields
 * must be reachable from this package. The static inject methods let either field be set on its
 * own when an instance is already in hand.
 */
package br.com.bravono.presentation.paymentmethods.list;

import br.com.bravono.presentation.tracking.EasyTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PaymentMethodsListActivity_MembersInjector implements MembersInjector<PaymentMethodsListActivity> {
  private final Provider<PaymentMethodListContract.PaymentMethodListPresenterContract> presenterProvider;

  private final Provider<EasyTracker> trackerProvider;

  public PaymentMethodsListActivity_MembersInjector(
      Provider<PaymentMethodListContract.PaymentMethodListPresenterContract> presenterProvider,
      Provider<EasyTracker> trackerProvider) {
    this.presenterProvider = presenterProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<PaymentMethodsListActivity> create(
      Provider<PaymentMethodListContract.PaymentMethodListPresenterContract> presenterProvider,
      Provider<EasyTracker> trackerProvider) {
    return new PaymentMethodsListActivity_MembersInjector(presenterProvider, trackerProvider);
  }

  @Override
  public void injectMembers(PaymentMethodsListActivity instance) {
    // Each call asks the providers again, so a second injection can assign new objects unless the
    // providers return the same ones.
    injectPresenter(instance, presenterProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectPresenter(
      PaymentMethodsListActivity instance,
      PaymentMethodListContract.PaymentMethodListPresenterContract presenter) {
    instance.presenter = presenter;
  }

  public static void injectTracker(PaymentMethodsListActivity instance, EasyTracker tracker) {
    instance.easyTracker = tracker;
  }
}
