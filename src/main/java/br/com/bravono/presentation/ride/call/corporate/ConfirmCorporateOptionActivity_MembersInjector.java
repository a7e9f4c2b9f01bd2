/*
 * Fills the presenter field of ConfirmCorporateOptionActivity from a Dagger Provider.
 * injectMembers asks the provider for a value on every call and writes it straight into the
 * activity's package-visible field. The static injectPresenter sets that field from a value
 * already at hand.
 */
package br.com.bravono.presentation.ride.call.corporate;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ConfirmCorporateOptionActivity_MembersInjector implements MembersInjector<ConfirmCorporateOptionActivity> {
  private final Provider<ConfirmCorporateOptionContract.Presenter> presenterProvider;

  public ConfirmCorporateOptionActivity_MembersInjector(
      Provider<ConfirmCorporateOptionContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConfirmCorporateOptionActivity> create(
      Provider<ConfirmCorporateOptionContract.Presenter> presenterProvider) {
    return new ConfirmCorporateOptionActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConfirmCorporateOptionActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      ConfirmCorporateOptionActivity instance, ConfirmCorporateOptionContract.Presenter presenter) {
    // Direct assignment works only because the field is not private and both classes share a
    // package.
    instance.presenter = presenter;
  }
}
