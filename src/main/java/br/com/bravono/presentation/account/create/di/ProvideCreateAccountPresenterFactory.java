/*
 * Builds the SignUpContract.Presenter for the create-account screen by asking CreateAccountModule
 * to assemble it from eleven dependencies. Each dependency arrives as a provider held in a field.
 * get() passes them to proxyProvidePresenter, which resolves every provider and calls
 * providePresenter, which delegates to the module and rejects a null result. The static methods
 * let callers that already hold the module and the providers, or plain values, build a presenter
 * without an instance of this factory.
 */
package br.com.bravono.presentation.account.create.di;

import android.content.Context;

import br.com.bravono.domain.customer.repositories.AccountRepository;
import br.com.bravono.domain.customer.repositories.CountryCodeRepository;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.customer.repositories.PreferenceRepository;
import br.com.bravono.domain.config.repositories.AreaRepository;
import br.com.bravono.domain.location.provider.LocationProvider;
import br.com.bravono.domain.shared.repositories.MigrationRepository;
import br.com.bravono.presentation.account.create.SignUpContract;
import br.com.bravono.presentation.tracking.EasyTracker;
import br.com.bravono.presentation.tracking.amplitude.settings.AmplitudeSettings;
import br.com.bravono.application.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideCreateAccountPresenterFactory implements Factory<SignUpContract.Presenter> {
  /**
   * Module whose providePresenter method does the actual construction; the same instance is reused
   * for every get().
   */
  private final CreateAccountModule module;

  /**
   * None of the providers below is queried at construction, so each dependency is first resolved
   * when a presenter is requested.
   */
  private final Provider<AccountRepository> accountServiceProvider;

  private final Provider<PreferenceRepository> accountStoreProvider;

  private final Provider<CountryCodeRepository> authUseCaseProvider;

  private final Provider<EasyTracker> trackerProvider;

  private final Provider<SchedulerProvider> applicationProvider;

  private final Provider<LocationProvider> locationServiceProvider;

  private final Provider<AreaRepository> configServiceProvider;

  private final Provider<MigrationRepository> sharedStoreProvider;

  private final Provider<CustomerRepository> sessionStoreProvider;

  private final Provider<AmplitudeSettings> trackingEventProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only stores references; no provider is called here, and no argument is checked for null at
   * this point.
   */
  public ProvideCreateAccountPresenterFactory(
      CreateAccountModule module,
      Provider<AccountRepository> accountServiceProvider,
      Provider<PreferenceRepository> accountStoreProvider,
      Provider<CountryCodeRepository> authUseCaseProvider,
      Provider<EasyTracker> trackerProvider,
      Provider<SchedulerProvider> applicationProvider,
      Provider<LocationProvider> locationServiceProvider,
      Provider<AreaRepository> configServiceProvider,
      Provider<MigrationRepository> sharedStoreProvider,
      Provider<CustomerRepository> sessionStoreProvider,
      Provider<AmplitudeSettings> trackingEventProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.accountServiceProvider = accountServiceProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.trackerProvider = trackerProvider;
    this.applicationProvider = applicationProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.configServiceProvider = configServiceProvider;
    this.sharedStoreProvider = sharedStoreProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.trackingEventProvider = trackingEventProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing is cached. Every call queries all eleven providers again and asks the module for a
   * presenter, so whether callers share one presenter depends on the module and the providers.
   */
  @Override
  public SignUpContract.Presenter get() {
    return proxyProvidePresenter(module, accountServiceProvider, accountStoreProvider, authUseCaseProvider, trackerProvider, applicationProvider, locationServiceProvider, configServiceProvider, sharedStoreProvider, sessionStoreProvider, trackingEventProvider, contextProvider);
  }

  /**
   * Calls get() on the providers from left to right, in the order providePresenter declares its
   * parameters, so a provider that throws stops the later ones from being queried.
   */
  public static SignUpContract.Presenter proxyProvidePresenter(CreateAccountModule instance,
      Provider<AccountRepository> accountServiceProvider,
      Provider<PreferenceRepository> accountStoreProvider,
      Provider<CountryCodeRepository> authUseCaseProvider, Provider<EasyTracker> trackerProvider,
      Provider<SchedulerProvider> applicationProvider,
      Provider<LocationProvider> locationServiceProvider,
      Provider<AreaRepository> configServiceProvider,
      Provider<MigrationRepository> sharedStoreProvider,
      Provider<CustomerRepository> sessionStoreProvider,
      Provider<AmplitudeSettings> trackingEventProvider, Provider<Context> contextProvider) {
    return providePresenter(instance, accountServiceProvider.get(), accountStoreProvider.get(), authUseCaseProvider.get(), trackerProvider.get(), applicationProvider.get(), locationServiceProvider.get(), configServiceProvider.get(), sharedStoreProvider.get(), sessionStoreProvider.get(), trackingEventProvider.get(), contextProvider.get());
  }

  /**
   * Does the same as the constructor, but through a static method.
   */
  public static ProvideCreateAccountPresenterFactory create(CreateAccountModule module,
      Provider<AccountRepository> accountServiceProvider,
      Provider<PreferenceRepository> accountStoreProvider,
      Provider<CountryCodeRepository> authUseCaseProvider, Provider<EasyTracker> trackerProvider,
      Provider<SchedulerProvider> applicationProvider,
      Provider<LocationProvider> locationServiceProvider,
      Provider<AreaRepository> configServiceProvider,
      Provider<MigrationRepository> sharedStoreProvider,
      Provider<CustomerRepository> sessionStoreProvider,
      Provider<AmplitudeSettings> trackingEventProvider, Provider<Context> contextProvider) {
    return new ProvideCreateAccountPresenterFactory(module, accountServiceProvider, accountStoreProvider, authUseCaseProvider, trackerProvider, applicationProvider, locationServiceProvider, configServiceProvider, sharedStoreProvider, sessionStoreProvider, trackingEventProvider, contextProvider);
  }

  /**
   * The module's result is checked before it is returned: a null presenter raises a
   * NullPointerException carrying the quoted message instead of being handed on.
   */
  public static SignUpContract.Presenter providePresenter(CreateAccountModule instance,
      AccountRepository accountService, PreferenceRepository accountStore,
      CountryCodeRepository authUseCase, EasyTracker tracker, SchedulerProvider application,
      LocationProvider locationService, AreaRepository configService,
      MigrationRepository sharedStore, CustomerRepository sessionStore,
      AmplitudeSettings trackingEvent, Context context) {
    return Preconditions.checkNotNull(instance.providePresenter(accountService, accountStore, authUseCase, tracker, application, locationService, configService, sharedStore, sessionStore, trackingEvent, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
