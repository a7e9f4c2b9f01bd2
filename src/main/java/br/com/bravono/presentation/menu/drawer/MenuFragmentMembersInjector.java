/*
 * Fills MenuFragment's three injected fields, taking one value from each provider. A value is
 * fetched freshly on every injection, so the providers decide whether instances are shared or new.
 * The static inject methods let each field be set on its own.
 */
package br.com.bravono.presentation.menu.drawer;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.usecases.CountRecentUnreadNotifications;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MenuFragmentMembersInjector implements MembersInjector<MenuFragment> {
  /**
   * One provider per injected field; injectMembers calls get() on each at injection time.
   */
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<CountRecentUnreadNotifications> useCaseProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public MenuFragmentMembersInjector(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<CountRecentUnreadNotifications> useCaseProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.useCaseProvider = useCaseProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Factory that only wraps the three providers; no values are fetched until injectMembers runs.
   */
  public static MembersInjector<MenuFragment> create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<CountRecentUnreadNotifications> useCaseProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return
        new MenuFragmentMembersInjector(customerRepositoryProvider, useCaseProvider, schedulerProvider);
  }

  @Override
  public void injectMembers(MenuFragment instance) {
    injectCustomerRepository(instance, customerRepositoryProvider.get());
    injectUseCase(instance, useCaseProvider.get());
    injectSchedulers(instance, schedulerProvider.get());
  }

  /**
   * Writes the package-visible field directly, so this class must stay in MenuFragment's package.
   */
  public static void injectCustomerRepository(
      MenuFragment instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectUseCase(
      MenuFragment instance, CountRecentUnreadNotifications notificationCountUseCase) {
    instance.notificationCountUseCase = notificationCountUseCase;
  }

  public static void injectSchedulers(
      MenuFragment instance, SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
}
