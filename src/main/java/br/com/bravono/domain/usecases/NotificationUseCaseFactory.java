/*
 * Builds GetNotifications use cases from a NotificationRepository provider. get() and provide()
 * both go through the provider overload of newInstance, which resolves the repository and returns
 * a new use case per call. create() wraps a provider for injection code.
 */
package br.com.bravono.domain.usecases;

import br.com.bravono.domain.notification.repository.NotificationRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotificationUseCaseFactory implements Factory {
  /**
   * Kept unresolved until a use case is requested.
   */
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public NotificationUseCaseFactory(Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public GetNotifications provide() {
    return newInstance(notificationRepositoryProvider);
  }

  public static GetNotifications newInstance(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new GetNotifications(notificationRepositoryProvider.get());
  }

  public static NotificationUseCaseFactory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new NotificationUseCaseFactory(notificationRepositoryProvider);
  }

  /**
   * Overload for building the use case from a repository the caller already holds.
   */
  public static GetNotifications newInstance(
      NotificationRepository notificationRepository) {
    return new GetNotifications(notificationRepository);
  }
}
