/*
 * Dagger factory that builds the home presenter from HomeActivityModule and ten dependencies.
 * get() goes through providePresenterFromProviders, which calls get() on each provider once, in
 * declaration order, and then passes the plain values to the module's provideHomePresenter. A null
 * presenter makes Preconditions.checkNotNull throw. The factory holds only providers, so each
 * get() asks the module for a new presenter.
 */
package br.com.bravono.presentation.home;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.customer.repositories.PreferenceRepository;
import br.com.bravono.domain.usecases.AppPermissions;
import br.com.bravono.domain.usecases.CreateSession;
import br.com.bravono.domain.usecases.DestroySession;
import br.com.bravono.domain.usecases.GetFavoriteAddresses;
import br.com.bravono.domain.usecases.GetPersonalInvitation;
import br.com.bravono.domain.usecases.GetRides;
import br.com.bravono.domain.usecases.LoadNotifications;
import br.com.bravono.domain.usecases.SavePersonalInvitation;
import br.com.bravono.presentation.home.HomeContract.HomePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidePresenterFactory implements Factory<HomePresenter> {
  private final HomeActivityModule module;

  /**
   * The field names do not follow their types, for example trackerProvider holds a
   * PreferenceRepository and paymentUseCaseProvider a SavePersonalInvitation. Read the type to see
   * what each provider supplies.
   */
  private final Provider<SchedulerProvider> applicationProvider;

  private final Provider<AppPermissions> useCaseProvider;

  private final Provider<PreferenceRepository> trackerProvider;

  private final Provider<GetRides> rideUseCaseProvider;

  private final Provider<GetFavoriteAddresses> rideStatusProvider;

  private final Provider<CreateSession> gpsUseCaseProvider;

  private final Provider<DestroySession> dataUseCaseProvider;

  private final Provider<LoadNotifications> fareUseCaseProvider;

  private final Provider<GetPersonalInvitation> couponUseCaseProvider;

  private final Provider<SavePersonalInvitation> paymentUseCaseProvider;

  /**
   * The constructor only stores the module and providers. No dependency is resolved until get()
   * runs.
   */
  public ProvidePresenterFactory(
      HomeActivityModule module,
      Provider<SchedulerProvider> applicationProvider,
      Provider<AppPermissions> useCaseProvider,
      Provider<PreferenceRepository> trackerProvider,
      Provider<GetRides> rideUseCaseProvider,
      Provider<GetFavoriteAddresses> rideStatusProvider,
      Provider<CreateSession> gpsUseCaseProvider,
      Provider<DestroySession> dataUseCaseProvider,
      Provider<LoadNotifications> fareUseCaseProvider,
      Provider<GetPersonalInvitation> couponUseCaseProvider,
      Provider<SavePersonalInvitation> paymentUseCaseProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.useCaseProvider = useCaseProvider;
    this.trackerProvider = trackerProvider;
    this.rideUseCaseProvider = rideUseCaseProvider;
    this.rideStatusProvider = rideStatusProvider;
    this.gpsUseCaseProvider = gpsUseCaseProvider;
    this.dataUseCaseProvider = dataUseCaseProvider;
    this.fareUseCaseProvider = fareUseCaseProvider;
    this.couponUseCaseProvider = couponUseCaseProvider;
    this.paymentUseCaseProvider = paymentUseCaseProvider;
  }

  @Override
  public HomePresenter get() {
    return providePresenter();
  }

  public HomePresenter providePresenter() {
    // Arguments are forwarded by position. Each of the ten dependency types is distinct, so a
    // swapped argument would fail to compile instead of passing the wrong object.
    return providePresenterFromProviders(
        module,
        applicationProvider,
        useCaseProvider,
        trackerProvider,
        rideUseCaseProvider,
        rideStatusProvider,
        gpsUseCaseProvider,
        dataUseCaseProvider,
        fareUseCaseProvider,
        couponUseCaseProvider,
        paymentUseCaseProvider);
  }

  public static HomePresenter providePresenterFromProviders(
      HomeActivityModule module,
      Provider<SchedulerProvider> applicationProvider,
      Provider<AppPermissions> useCaseProvider,
      Provider<PreferenceRepository> trackerProvider,
      Provider<GetRides> rideUseCaseProvider,
      Provider<GetFavoriteAddresses> rideStatusProvider,
      Provider<CreateSession> gpsUseCaseProvider,
      Provider<DestroySession> dataUseCaseProvider,
      Provider<LoadNotifications> fareUseCaseProvider,
      Provider<GetPersonalInvitation> couponUseCaseProvider,
      Provider<SavePersonalInvitation> paymentUseCaseProvider) {
    // All ten provider lookups happen here, before the module is called. If one fails, the module
    // never runs, and the values already fetched are simply dropped.
    return providePresenterFromInstances(
        module,
        applicationProvider.get(),
        useCaseProvider.get(),
        trackerProvider.get(),
        rideUseCaseProvider.get(),
        rideStatusProvider.get(),
        gpsUseCaseProvider.get(),
        dataUseCaseProvider.get(),
        fareUseCaseProvider.get(),
        couponUseCaseProvider.get(),
        paymentUseCaseProvider.get());
  }

  /**
   * Static entry point that only wraps the given module and providers. It resolves nothing itself.
   */
  public static ProvidePresenterFactory create(
      HomeActivityModule module,
      Provider<SchedulerProvider> applicationProvider,
      Provider<AppPermissions> useCaseProvider,
      Provider<PreferenceRepository> trackerProvider,
      Provider<GetRides> rideUseCaseProvider,
      Provider<GetFavoriteAddresses> rideStatusProvider,
      Provider<CreateSession> gpsUseCaseProvider,
      Provider<DestroySession> dataUseCaseProvider,
      Provider<LoadNotifications> fareUseCaseProvider,
      Provider<GetPersonalInvitation> couponUseCaseProvider,
      Provider<SavePersonalInvitation> paymentUseCaseProvider) {
    return new ProvidePresenterFactory(
        module,
        applicationProvider,
        useCaseProvider,
        trackerProvider,
        rideUseCaseProvider,
        rideStatusProvider,
        gpsUseCaseProvider,
        dataUseCaseProvider,
        fareUseCaseProvider,
        couponUseCaseProvider,
        paymentUseCaseProvider);
  }

  /**
   * Takes already resolved values, so a caller that holds the instances can build the presenter
   * without any providers.
   */
  public static HomePresenter providePresenterFromInstances(
      HomeActivityModule instance,
      SchedulerProvider application,
      AppPermissions useCase,
      PreferenceRepository tracker,
      GetRides rideUseCase,
      GetFavoriteAddresses rideStatus,
      CreateSession gpsUseCase,
      DestroySession dataUseCase,
      LoadNotifications fareUseCase,
      GetPersonalInvitation couponUseCase,
      SavePersonalInvitation paymentUseCase) {
    // A null from provideHomePresenter becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideHomePresenter(
            application,
            useCase,
            tracker,
            rideUseCase,
            rideStatus,
            gpsUseCase,
            dataUseCase,
            fareUseCase,
            couponUseCase,
            paymentUseCase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
