/*
 * Injects a presenter into a SplashActivity. create wraps a presenter provider, and each
 * injectMembers call fetches one presenter and writes it to the activity's presenter field through
 * injectPresenter.
 */
package br.com.bravono.presentation.splash;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SplashContract.Presenter> presenterProvider;

  public SplashActivity_MembersInjector(Provider<SplashContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<SplashContract.Presenter> presenterProvider) {
    return new SplashActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // The provider is asked again on every injection, so this class never holds on to a presenter
    // itself.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SplashActivity instance, SplashContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
