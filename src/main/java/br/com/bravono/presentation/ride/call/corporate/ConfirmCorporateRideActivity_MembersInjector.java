/*
 * Injects the presenter and the EasyValidateHelper into ConfirmCorporateRideActivity from two
 * Dagger Providers. injectMembers asks each provider for a value on every call, presenter first,
 * and assigns the activity's package-visible fields directly. The static inject methods let a
 * caller set one field from a value already at hand.
 */
package br.com.bravono.presentation.ride.call.corporate;

import br.com.bravono.infrastructure.service.utils.EasyValidateHelper;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ConfirmCorporateRideActivity_MembersInjector implements MembersInjector<ConfirmCorporateRideActivity> {
  private final Provider<ConfirmCorporateRideContract.Presenter> presenterProvider;

  private final Provider<EasyValidateHelper> notifierProvider;

  public ConfirmCorporateRideActivity_MembersInjector(
      Provider<ConfirmCorporateRideContract.Presenter> presenterProvider,
      Provider<EasyValidateHelper> notifierProvider) {
    this.presenterProvider = presenterProvider;
    this.notifierProvider = notifierProvider;
  }

  public static MembersInjector<ConfirmCorporateRideActivity> create(
      Provider<ConfirmCorporateRideContract.Presenter> presenterProvider,
      Provider<EasyValidateHelper> notifierProvider) {
    return new ConfirmCorporateRideActivity_MembersInjector(presenterProvider, notifierProvider);
  }

  @Override
  public void injectMembers(ConfirmCorporateRideActivity instance) {
    // The two assignments are independent; they follow the order in which the fields are declared.
    injectPresenter(instance, presenterProvider.get());
    injectNotifier(instance, notifierProvider.get());
  }

  public static void injectPresenter(
      ConfirmCorporateRideActivity instance, ConfirmCorporateRideContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectNotifier(
      ConfirmCorporateRideActivity instance, EasyValidateHelper notifier) {
    // Direct assignment works only because notifier is not private and both classes share a
    // package.
    instance.notifier = notifier;
  }
}
