/*
 * Builds SaveNotification use cases from a NotificationRepository provider. get() delegates to
 * provide(), which passes the stored provider to newInstance; that resolves it once and constructs
 * a new use case each call. create() is the static way to get this factory.
 */
package br.com.bravono.domain.usecases;

import br.com.bravono.domain.notification.repository.NotificationRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotificationSubscriptionUseCaseFactory implements Factory {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public NotificationSubscriptionUseCaseFactory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  /**
   * Raw Factory method, so the use case is returned typed as Object.
   */
  @Override
  public Object get() {
    return provide();
  }

  public SaveNotification provide() {
    return newInstance(notificationRepositoryProvider);
  }

  /**
   * Calls Provider.get() on every invocation, so the repository instance follows the provider's
   * scope.
   */
  public static SaveNotification newInstance(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new SaveNotification(notificationRepositoryProvider.get());
  }

  public static NotificationSubscriptionUseCaseFactory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new NotificationSubscriptionUseCaseFactory(notificationRepositoryProvider);
  }

  public static SaveNotification newInstance(
      NotificationRepository notificationRepository) {
    return new SaveNotification(notificationRepository);
  }
}
