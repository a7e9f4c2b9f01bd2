/*
 * Dagger factory that yields an EasyValidateHelper from HomeActivityModule. get() resolves four
 * providers, for a SchedulerProvider, a CustomerRepository, a DestroySession and the HomeActivity
 * itself, and passes their values to the module's provideEasyValidateHelper. A null helper makes
 * Preconditions.checkNotNull throw. The factory stores only providers, so each get() asks the
 * module again.
 */
package br.com.bravono.presentation.home;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.usecases.DestroySession;
import br.com.bravono.infrastructure.service.utils.EasyValidateHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideUtilsFactory implements Factory<EasyValidateHelper> {
  private final HomeActivityModule module;

  private final Provider<SchedulerProvider> applicationProvider;

  private final Provider<CustomerRepository> cartProvider;

  /**
   * Despite its name, this provider supplies a DestroySession, not a presenter. Likewise,
   * cartProvider supplies a CustomerRepository.
   */
  private final Provider<DestroySession> presenterProvider;

  /**
   * Supplies the HomeActivity instance itself, which is passed to the module as the last argument.
   */
  private final Provider<HomeActivity> activityProvider;

  public ProvideUtilsFactory(
      HomeActivityModule module,
      Provider<SchedulerProvider> applicationProvider,
      Provider<CustomerRepository> cartProvider,
      Provider<DestroySession> presenterProvider,
      Provider<HomeActivity> activityProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.cartProvider = cartProvider;
    this.presenterProvider = presenterProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public EasyValidateHelper get() {
    return provideUtils();
  }

  public EasyValidateHelper provideUtils() {
    return provideUtilsFromProviders(
        module, applicationProvider, cartProvider, presenterProvider, activityProvider);
  }

  public static EasyValidateHelper provideUtilsFromProviders(
      HomeActivityModule module,
      Provider<SchedulerProvider> applicationProvider,
      Provider<CustomerRepository> cartProvider,
      Provider<DestroySession> presenterProvider,
      Provider<HomeActivity> activityProvider) {
    // The four providers are queried once each, in this order, before the module is called. If one
    // lookup fails, the module is never reached.
    return provideUtilsFromInstances(
        module,
        applicationProvider.get(),
        cartProvider.get(),
        presenterProvider.get(),
        activityProvider.get());
  }

  public static ProvideUtilsFactory create(
      HomeActivityModule module,
      Provider<SchedulerProvider> applicationProvider,
      Provider<CustomerRepository> cartProvider,
      Provider<DestroySession> presenterProvider,
      Provider<HomeActivity> activityProvider) {
    return new ProvideUtilsFactory(
        module, applicationProvider, cartProvider, presenterProvider, activityProvider);
  }

  public static EasyValidateHelper provideUtilsFromInstances(
      HomeActivityModule instance,
      SchedulerProvider application,
      CustomerRepository repository,
      DestroySession session,
      HomeActivity activity) {
    // The arguments line up by position with provideEasyValidateHelper. Because their types all
    // differ, a swap would not compile. A null helper throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        instance.provideEasyValidateHelper(application, repository, session, activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
