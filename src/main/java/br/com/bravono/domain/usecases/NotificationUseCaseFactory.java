package br.com.bravono.domain.usecases;

import br.com.bravono.domain.notification.repository.NotificationRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotificationUseCaseFactory implements Factory {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public NotificationUseCaseFactory(Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public NotificationUseCase provide() {
    return newInstance(notificationRepositoryProvider);
  }

  public static NotificationUseCase newInstance(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new NotificationUseCase(notificationRepositoryProvider.get());
  }

  public static NotificationUseCaseFactory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new NotificationUseCaseFactory(notificationRepositoryProvider);
  }

  public static NotificationUseCase newInstance(
      NotificationRepository notificationRepository) {
    return new NotificationUseCase(notificationRepository);
  }
}
