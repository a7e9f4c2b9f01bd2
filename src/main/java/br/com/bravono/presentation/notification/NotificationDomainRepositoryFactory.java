/*
 * Assembles the NotificationRepository that the notification use case factories consume, through
 * NotificationModule.provideNotificationRepository. It combines a RemoteNotificationDataSource,
 * the LocalNotificationDataSource from NotificationRepositoryFactory and a CustomerRepository. get
 * resolves each provider once via provideFromProviders and passes the results on, and
 * provideDomainRepository rejects a null from the module. The chain therefore runs from the
 * database to the local source, then to this repository, then to the use cases, and finally to the
 * presenter.
 */
package br.com.bravono.presentation.notification;

import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.notification.repository.NotificationRepository;
import br.com.bravono.infrastructure.repository.impl.LocalNotificationDataSource;
import br.com.bravono.infrastructure.repository.impl.RemoteNotificationDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationDomainRepositoryFactory implements Factory {
  private final NotificationModule module;

  /**
   * Despite its name, this provider supplies the remote data source.
   */
  private final Provider<RemoteNotificationDataSource> listProvider;

  /**
   * Supplies the local data source, not a repository.
   */
  private final Provider<LocalNotificationDataSource> repositoryProvider;

  /**
   * Supplies the customer repository.
   */
  private final Provider<CustomerRepository> domainRepositoryProvider;

  public NotificationDomainRepositoryFactory(NotificationModule module,
      Provider<RemoteNotificationDataSource> listProvider,
      Provider<LocalNotificationDataSource> repositoryProvider,
      Provider<CustomerRepository> domainRepositoryProvider) {
    this.module = module;
    this.listProvider = listProvider;
    this.repositoryProvider = repositoryProvider;
    this.domainRepositoryProvider = domainRepositoryProvider;
  }

  @Override
  public NotificationRepository get() {
    return provideFromProviders(module, listProvider, repositoryProvider, domainRepositoryProvider);
  }

  public static NotificationRepository provideFromProviders(NotificationModule module,
      Provider<RemoteNotificationDataSource> listProvider,
      Provider<LocalNotificationDataSource> repositoryProvider,
      Provider<CustomerRepository> domainRepositoryProvider) {
    // The values are passed in the order remote, local, customer, and the module method's
    // parameters must follow that order.
    return provideDomainRepository(module, listProvider.get(), repositoryProvider.get(), domainRepositoryProvider.get());
  }

  public static NotificationDomainRepositoryFactory create(NotificationModule module,
      Provider<RemoteNotificationDataSource> listProvider,
      Provider<LocalNotificationDataSource> repositoryProvider,
      Provider<CustomerRepository> domainRepositoryProvider) {
    return new NotificationDomainRepositoryFactory(module, listProvider, repositoryProvider, domainRepositoryProvider);
  }

  public static NotificationRepository provideDomainRepository(NotificationModule module,
      RemoteNotificationDataSource list, LocalNotificationDataSource repository,
      CustomerRepository domainRepository) {
    return Preconditions.checkNotNull(module.provideNotificationRepository(list, repository, domainRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
