/*
 * Builds CountRecentUnreadNotifications use cases from a NotificationRepository provider. get()
 * delegates to provide(), which resolves the provider through newInstance and constructs a new use
 * case on every call. create() makes the factory, and the repository overload of newInstance
 * avoids the provider altogether.
 */
package br.com.bravono.domain.usecases;

import br.com.bravono.domain.notification.repository.NotificationRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotificationUseCaseFactoryAlt implements
        Factory {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public NotificationUseCaseFactoryAlt(
          Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  /**
   * Returns Object because Factory carries no type argument here; callers cast the result.
   */
  @Override
  public Object get() {
    return provide();
  }

  public CountRecentUnreadNotifications provide() {
    return newInstance(notificationRepositoryProvider);
  }

  public static CountRecentUnreadNotifications newInstance(
          Provider<NotificationRepository> notificationRepositoryProvider) {
    // One Provider.get() per use case built, at build time rather than when the factory is
    // created.
    return new CountRecentUnreadNotifications(notificationRepositoryProvider.get());
  }

  public static NotificationUseCaseFactoryAlt create(
          Provider<NotificationRepository> notificationRepositoryProvider) {
    return new NotificationUseCaseFactoryAlt(notificationRepositoryProvider);
  }

  public static CountRecentUnreadNotifications newInstance(
          NotificationRepository notificationRepository) {
    return new CountRecentUnreadNotifications(notificationRepository);
  }
}
