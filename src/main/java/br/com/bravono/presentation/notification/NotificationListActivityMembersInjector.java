/*
 * Sets NotificationListActivity.presenter from a provider of NotificationListContractPresenter,
 * such as the one NotificationPresenterFactory supplies.
 */
package br.com.bravono.presentation.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationListActivityMembersInjector implements MembersInjector<NotificationListActivity> {
  private final Provider<NotificationListContract.Presenter> presenterProvider;

  public NotificationListActivityMembersInjector(
      Provider<NotificationListContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NotificationListActivity> create(
      Provider<NotificationListContract.Presenter> presenterProvider) {
    return new NotificationListActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NotificationListActivity instance) {
    // Each call takes a new value from the provider and overwrites any presenter already in the
    // field.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(NotificationListActivity instance,
      NotificationListContract.Presenter presenter) {
    // Requires presenter to stay non-private in NotificationListActivity, because it is assigned
    // directly.
    instance.presenter = presenter;
  }
}
