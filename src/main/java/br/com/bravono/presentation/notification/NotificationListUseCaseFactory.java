/*
 * Produces the GetNotifications use case from a NotificationRepository by way of
 * NotificationModule.provideGetNotifications. The two provideFromProvider overloads differ only in
 * whether the repository is still wrapped in a Provider. get calls the Provider form, which
 * resolves the repository once and hands it to the direct form.
 */
package br.com.bravono.presentation.notification;

import br.com.bravono.domain.notification.repository.NotificationRepository;
import br.com.bravono.domain.usecases.GetNotifications;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationListUseCaseFactory implements Factory {
  private final NotificationModule module;

  private final Provider<NotificationRepository> repositoryProvider;

  public NotificationListUseCaseFactory(NotificationModule module,
      Provider<NotificationRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetNotifications get() {
    return provideFromProvider(module, repositoryProvider);
  }

  public static GetNotifications provideFromProvider(NotificationModule module,
      Provider<NotificationRepository> repositoryProvider) {
    return provideFromProvider(module, repositoryProvider.get());
  }

  public static NotificationListUseCaseFactory create(NotificationModule module,
      Provider<NotificationRepository> repositoryProvider) {
    return new NotificationListUseCaseFactory(module, repositoryProvider);
  }

  public static GetNotifications provideFromProvider(NotificationModule module,
      NotificationRepository repository) {
    // Turns a null from the module into a NullPointerException with this message, so get never
    // returns null.
    return Preconditions.checkNotNull(module.provideGetNotifications(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
