/*
 * Builds LoadNotifications use cases from a NotificationRepository provider. get() delegates to
 * provide(), and the provider overload of newInstance calls Provider.get() once and returns a new
 * use case on each call. create() makes the factory, and the repository overload of newInstance
 * bypasses the provider.
 */
package br.com.bravono.domain.usecases;

import br.com.bravono.domain.notification.repository.NotificationRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotificationDispatchUseCaseFactory implements
        Factory {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public NotificationDispatchUseCaseFactory(
          Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  /**
   * Returns Object because Factory is implemented raw; provide() is the typed form.
   */
  @Override
  public Object get() {
    return provide();
  }

  public LoadNotifications provide() {
    return newInstance(notificationRepositoryProvider);
  }

  public static LoadNotifications newInstance(
          Provider<NotificationRepository> notificationRepositoryProvider) {
    // The repository is resolved here, at build time, not when the factory is created.
    return new LoadNotifications(notificationRepositoryProvider.get());
  }

  public static NotificationDispatchUseCaseFactory create(
          Provider<NotificationRepository> notificationRepositoryProvider) {
    return new NotificationDispatchUseCaseFactory(notificationRepositoryProvider);
  }

  public static LoadNotifications newInstance(
          NotificationRepository notificationRepository) {
    return new LoadNotifications(notificationRepository);
  }
}
