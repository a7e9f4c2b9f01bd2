/*
 * Produces the LoadNotifications use case through NotificationModule.provideLoadNotifications,
 * from a NotificationRepository, which is the type NotificationDomainRepositoryFactory produces.
 * get resolves the repository provider once per call and passes the result to the overload that
 * takes the repository directly.
 */
package br.com.bravono.presentation.notification;

import br.com.bravono.domain.notification.repository.NotificationRepository;
import br.com.bravono.domain.usecases.LoadNotifications;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationUseCaseFactory implements Factory {
  private final NotificationModule module;

  private final Provider<NotificationRepository> repositoryProvider;

  public NotificationUseCaseFactory(NotificationModule module,
      Provider<NotificationRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoadNotifications get() {
    return provideFromProvider(module, repositoryProvider);
  }

  public static LoadNotifications provideFromProvider(NotificationModule module,
      Provider<NotificationRepository> repositoryProvider) {
    // Overload resolution picks the method below, because the argument is now a
    // NotificationRepository rather than a Provider.
    return provideFromProvider(module, repositoryProvider.get());
  }

  public static NotificationUseCaseFactory create(NotificationModule module,
      Provider<NotificationRepository> repositoryProvider) {
    return new NotificationUseCaseFactory(module, repositoryProvider);
  }

  public static LoadNotifications provideFromProvider(NotificationModule module,
      NotificationRepository repository) {
    // A null from the module fails here with a NullPointerException.
    return Preconditions.checkNotNull(module.provideLoadNotifications(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
