/*
 * Supplies HomePresenter instances to Dagger from ten providers, one for each HomePresenter
 * constructor argument. The constructor only stores the providers, and get() passes them to the
 * static provideInstance. That method resolves every provider and calls the HomePresenter
 * constructor with the values in a fixed order. create() builds the factory from the same
 * providers, and newInstance() takes values that are already resolved. The argument order in all
 * three static methods must match the HomePresenter constructor exactly, because the arguments are
 * positional and several neighbouring ones have different types only by convention.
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

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenterFactory implements Factory<HomePresenter> {
  /**
   * Supplies the schedulers passed as the first presenter argument, whatever the field's name
   * suggests.
   */
  private final Provider<SchedulerProvider> createPresenter;

  private final Provider<AppPermissions> appPermissionsProvider;

  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  private final Provider<GetRides> getRidesProvider;

  private final Provider<GetFavoriteAddresses> getFavoriteAddressesProvider;

  private final Provider<CreateSession> createSessionProvider;

  private final Provider<DestroySession> destroySessionProvider;

  private final Provider<LoadNotifications> loadNotificationsProvider;

  private final Provider<GetPersonalInvitation> getPersonalInvitationProvider;

  private final Provider<SavePersonalInvitation> savePersonalInvitationProvider;

  /**
   * Only stores the providers and never calls get() on them, so no dependency is created until the
   * factory's own get() runs.
   */
  public HomePresenterFactory(Provider<SchedulerProvider> createPresenter, Provider<AppPermissions> appPermissionsProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider, Provider<GetRides> getRidesProvider,
      Provider<GetFavoriteAddresses> getFavoriteAddressesProvider,
      Provider<CreateSession> createSessionProvider, Provider<DestroySession> destroySessionProvider,
      Provider<LoadNotifications> loadNotificationsProvider,
      Provider<GetPersonalInvitation> getPersonalInvitationProvider,
      Provider<SavePersonalInvitation> savePersonalInvitationProvider) {
    this.createPresenter = createPresenter;
    this.appPermissionsProvider = appPermissionsProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.getRidesProvider = getRidesProvider;
    this.getFavoriteAddressesProvider = getFavoriteAddressesProvider;
    this.createSessionProvider = createSessionProvider;
    this.destroySessionProvider = destroySessionProvider;
    this.loadNotificationsProvider = loadNotificationsProvider;
    this.getPersonalInvitationProvider = getPersonalInvitationProvider;
    this.savePersonalInvitationProvider = savePersonalInvitationProvider;
  }

  @Override
  public HomePresenter get() {
    // Each call builds a new HomePresenter and asks every provider again, so any reuse of an
    // instance comes from how the providers are scoped, not from this factory.
    return provideInstance(createPresenter, appPermissionsProvider, preferenceRepositoryProvider, getRidesProvider, getFavoriteAddressesProvider, createSessionProvider, destroySessionProvider, loadNotificationsProvider, getPersonalInvitationProvider, savePersonalInvitationProvider);
  }

  /**
   * Calls get() on each provider left to right, in the same order as the HomePresenter
   * constructor. If any provider throws, no presenter is built and the providers after it are
   * never asked.
   */
  public static HomePresenter provideInstance(Provider<SchedulerProvider> createPresenter,
      Provider<AppPermissions> appPermissionsProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider, Provider<GetRides> getRidesProvider,
      Provider<GetFavoriteAddresses> getFavoriteAddressesProvider,
      Provider<CreateSession> createSessionProvider, Provider<DestroySession> destroySessionProvider,
      Provider<LoadNotifications> loadNotificationsProvider,
      Provider<GetPersonalInvitation> getPersonalInvitationProvider,
      Provider<SavePersonalInvitation> savePersonalInvitationProvider) {
    return new HomePresenter(createPresenter.get(), appPermissionsProvider.get(), preferenceRepositoryProvider.get(), getRidesProvider.get(), getFavoriteAddressesProvider.get(), createSessionProvider.get(), destroySessionProvider.get(), loadNotificationsProvider.get(), getPersonalInvitationProvider.get(), savePersonalInvitationProvider.get());
  }

  /**
   * Static entry point that wraps the ten providers into a factory without resolving any of them.
   */
  public static HomePresenterFactory create(Provider<SchedulerProvider> createPresenter,
      Provider<AppPermissions> appPermissionsProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider, Provider<GetRides> getRidesProvider,
      Provider<GetFavoriteAddresses> getFavoriteAddressesProvider,
      Provider<CreateSession> createSessionProvider, Provider<DestroySession> destroySessionProvider,
      Provider<LoadNotifications> loadNotificationsProvider,
      Provider<GetPersonalInvitation> getPersonalInvitationProvider,
      Provider<SavePersonalInvitation> savePersonalInvitationProvider) {
    return new HomePresenterFactory(createPresenter, appPermissionsProvider, preferenceRepositoryProvider, getRidesProvider, getFavoriteAddressesProvider, createSessionProvider, destroySessionProvider, loadNotificationsProvider, getPersonalInvitationProvider, savePersonalInvitationProvider);
  }

  /**
   * Builds a presenter from values the caller already holds and skips the providers. The arguments
   * are passed through unchanged in constructor order.
   */
  public static HomePresenter newInstance(SchedulerProvider createPresenter, AppPermissions appPermissions,
      PreferenceRepository preferenceRepository, GetRides getRides,
      GetFavoriteAddresses getFavoriteAddresses, CreateSession createSession,
      DestroySession destroySession, LoadNotifications loadNotifications,
      GetPersonalInvitation getPersonalInvitation,
      SavePersonalInvitation savePersonalInvitation) {
    return new HomePresenter(createPresenter, appPermissions, preferenceRepository, getRides, getFavoriteAddresses, createSession, destroySession, loadNotifications, getPersonalInvitation, savePersonalInvitation);
  }
}
