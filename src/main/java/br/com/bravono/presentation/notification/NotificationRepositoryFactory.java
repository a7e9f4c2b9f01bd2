/*
 * Produces the LocalNotificationDataSource that NotificationDomainRepositoryFactory consumes, by
 * passing an EasyDatabase to NotificationModule.provideLocalNotificationDataSource. get resolves
 * the database provider once per call and delegates to provideRepository, which rejects a null
 * from the module with a NullPointerException.
 */
package br.com.bravono.presentation.notification;

import br.com.bravono.infrastructure.database.room.EasyDatabase;
import br.com.bravono.infrastructure.repository.impl.LocalNotificationDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationRepositoryFactory implements Factory {
  private final NotificationModule module;

  private final Provider<EasyDatabase> databaseProvider;

  public NotificationRepositoryFactory(NotificationModule module,
      Provider<EasyDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocalNotificationDataSource get() {
    return provideFromProvider(module, databaseProvider);
  }

  public static LocalNotificationDataSource provideFromProvider(NotificationModule module,
      Provider<EasyDatabase> databaseProvider) {
    // The database is requested from the provider on every call, and the provider decides whether
    // that instance is shared.
    return provideRepository(module, databaseProvider.get());
  }

  public static NotificationRepositoryFactory create(NotificationModule module,
      Provider<EasyDatabase> databaseProvider) {
    return new NotificationRepositoryFactory(module, databaseProvider);
  }

  public static LocalNotificationDataSource provideRepository(NotificationModule module,
      EasyDatabase database) {
    return Preconditions.checkNotNull(module.provideLocalNotificationDataSource(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
