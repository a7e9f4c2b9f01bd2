/*
 * Builds SetNotificationsStatus use cases from a NotificationRepository provider. Each get() or
 * provide() call resolves the provider through newInstance and wraps the repository in a new use
 * case. create() wraps a provider for injection, and the second newInstance takes a repository
 * that is already resolved.
 */
package br.com.bravono.domain.usecases;

import br.com.bravono.domain.notification.repository.NotificationRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotificationSendUseCaseFactory implements Factory {
  /**
   * Held as a provider; nothing is resolved until provide() runs.
   */
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public NotificationSendUseCaseFactory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public SetNotificationsStatus provide() {
    return newInstance(notificationRepositoryProvider);
  }

  public static SetNotificationsStatus newInstance(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new SetNotificationsStatus(notificationRepositoryProvider.get());
  }

  public static NotificationSendUseCaseFactory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new NotificationSendUseCaseFactory(notificationRepositoryProvider);
  }

  /**
   * Direct construction from a given repository, with no provider lookup.
   */
  public static SetNotificationsStatus newInstance(
      NotificationRepository notificationRepository) {
    return new SetNotificationsStatus(notificationRepository);
  }
}
