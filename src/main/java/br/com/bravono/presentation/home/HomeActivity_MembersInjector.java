/*
 * Injects fields into a HomeActivity instance from seven providers that are supplied once through
 * create or the constructor. injectMembers asks each provider for a value and passes it to a
 * static setter that writes one activity field. Two dependencies are wrapped as Lazy, so they are
 * not built when injection runs. The static setters assign fields directly, so those HomeActivity
 * fields must be visible within this package.
 */
package br.com.bravono.presentation.home;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.usecases.GetAddress;
import br.com.bravono.domain.usecases.LoadRecentAddresses;
import br.com.bravono.infrastructure.service.utils.EasyValidateHelper;
import br.com.bravono.presentation.home.HomeContract.HomePresenter;
import br.com.bravono.presentation.tracking.EasyTracker;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  /**
   * Each field is a provider, not a value. A fresh get() runs on every injectMembers call, and the
   * provider itself decides whether to reuse instances.
   */
  private final Provider<HomePresenter> presenterProvider;

  private final Provider<CustomerRepository> cartProvider;

  private final Provider<GetAddress> useCaseProvider;

  private final Provider<LoadRecentAddresses> rideUseCaseProvider;

  private final Provider<EasyTracker> trackerProvider;

  private final Provider<SchedulerProvider> applicationProvider;

  private final Provider<EasyValidateHelper> utilsProvider;

  public HomeActivity_MembersInjector(
      Provider<HomePresenter> presenterProvider,
      Provider<CustomerRepository> cartProvider,
      Provider<GetAddress> useCaseProvider,
      Provider<LoadRecentAddresses> rideUseCaseProvider,
      Provider<EasyTracker> trackerProvider,
      Provider<SchedulerProvider> applicationProvider,
      Provider<EasyValidateHelper> utilsProvider) {
    this.presenterProvider = presenterProvider;
    this.cartProvider = cartProvider;
    this.useCaseProvider = useCaseProvider;
    this.rideUseCaseProvider = rideUseCaseProvider;
    this.trackerProvider = trackerProvider;
    this.applicationProvider = applicationProvider;
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<HomePresenter> presenterProvider,
      Provider<CustomerRepository> cartProvider,
      Provider<GetAddress> useCaseProvider,
      Provider<LoadRecentAddresses> rideUseCaseProvider,
      Provider<EasyTracker> trackerProvider,
      Provider<SchedulerProvider> applicationProvider,
      Provider<EasyValidateHelper> utilsProvider) {
    return new HomeActivity_MembersInjector(
        presenterProvider,
        cartProvider,
        useCaseProvider,
        rideUseCaseProvider,
        trackerProvider,
        applicationProvider,
        utilsProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Five of the seven values are resolved eagerly here, in this order, so a provider that fails
    // stops injection part way, with the earlier fields already set.
    injectPresenter(instance, presenterProvider.get());
    injectCart(instance, cartProvider.get());
    // DoubleCheck.lazy defers GetAddress and LoadRecentAddresses until the activity first calls
    // get() on the Lazy. After that, the same instance is returned from that Lazy.
    injectAddressUseCase(instance, DoubleCheck.lazy(useCaseProvider));
    injectDriversUseCase(instance, DoubleCheck.lazy(rideUseCaseProvider));
    injectTracker(instance, trackerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectUtils(instance, utilsProvider.get());
  }

  public static void injectPresenter(HomeActivity instance, HomePresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Writes the activity's session field, despite the setter's name.
   */
  public static void injectCart(HomeActivity instance, CustomerRepository session) {
    instance.session = session;
  }

  public static void injectAddressUseCase(
      HomeActivity instance, Lazy<GetAddress> addressUseCase) {
    instance.addressUseCase = addressUseCase;
  }

  public static void injectDriversUseCase(
      HomeActivity instance, Lazy<LoadRecentAddresses> driversUseCase) {
    instance.driversUseCase = driversUseCase;
  }

  public static void injectTracker(HomeActivity instance, EasyTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }

  /**
   * Stores the SchedulerProvider in the activity's schedulers field.
   */
  public static void injectApplication(HomeActivity instance, SchedulerProvider schedulers) {
    instance.schedulers = schedulers;
  }

  /**
   * Stores the EasyValidateHelper in the activity's areaConfig field.
   */
  public static void injectUtils(HomeActivity instance, EasyValidateHelper areaConfig) {
    instance.areaConfig = areaConfig;
  }
}
