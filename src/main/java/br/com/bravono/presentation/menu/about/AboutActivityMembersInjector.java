/*
 * Puts an AboutContract.Presenter into AboutActivity.presenter, taking a new value from the
 * provider on each injectMembers call.
 */
package br.com.bravono.presentation.menu.about;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutActivityMembersInjector implements MembersInjector<AboutActivity> {
  private final Provider<AboutContract.Presenter> presenterProvider;

  public AboutActivityMembersInjector(Provider<AboutContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AboutActivity> create(Provider<AboutContract.Presenter> presenterProvider) {
    return new AboutActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so it works only while AboutActivity.presenter stays non-private.
   * Calling it twice replaces the earlier presenter.
   */
  public static void injectPresenter(AboutActivity instance, AboutContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
