/*
 * Sets a WelcomeActivity's presenter field. create stores a provider of WelcomeContract.Presenter,
 * and each injectMembers call fetches one presenter and assigns it through injectPresenter.
 * injectPresenter can also be called directly with a presenter that is already built.
 */
package br.com.bravono.presentation.welcome;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<WelcomeContract.Presenter> presenterProvider;

  public WelcomeActivity_MembersInjector(
      Provider<WelcomeContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WelcomeActivity> create(
      Provider<WelcomeContract.Presenter> presenterProvider) {
    return new WelcomeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(WelcomeActivity instance,
      WelcomeContract.Presenter presenter) {
    // This assignment needs the presenter field to be reachable from this package, so the field
    // cannot be private.
    instance.presenter = presenter;
  }
}
