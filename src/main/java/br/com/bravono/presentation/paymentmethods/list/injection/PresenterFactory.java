/*
 * Builds the payment list presenter through AccountModule from eight providers of use cases and
 * schedulers. get() resolves every provider at the moment of the call, in a fixed order: area
 * configuration, location, global configuration, Visa Checkout loader, card list, card removal,
 * favourite card and schedulers. It passes the results to proxyPresenter, which calls
 * providePresenter and rejects a null result. When these providers are this package's own
 * factories, such as the ones for FavoriteCreditCard, VisaCheckoutLoader, GetLocation and
 * GetAreaEnvironmentConfiguration, one presenter request walks the chain down to the DAO and the
 * remote source.
 */
package br.com.bravono.presentation.paymentmethods.list.injection;

import static dagger.internal.Preconditions.checkNotNull;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.usecases.FavoriteCreditCard;
import br.com.bravono.domain.usecases.GetAreaEnvironmentConfiguration;
import br.com.bravono.domain.usecases.GetCreditCardList;
import br.com.bravono.domain.usecases.GetGlobalEnvironmentConfiguration;
import br.com.bravono.domain.usecases.GetLocation;
import br.com.bravono.domain.usecases.RemoveCreditCard;
import br.com.bravono.domain.usecases.VisaCheckoutLoader;
import br.com.bravono.presentation.paymentmethods.list.PaymentMethodListContract;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresenterFactory implements Factory<PaymentMethodListContract.Presenter> {

    private final AccountModule module;

    /**
     * The provider fields are stored unresolved; none of them is called until get().
     */
    private final Provider<GetAreaEnvironmentConfiguration> areaEnvironmentConfigProvider;

    private final Provider<GetLocation> locationProvider;

    private final Provider<GetGlobalEnvironmentConfiguration> globalEnvironmentConfigProvider;

    private final Provider<VisaCheckoutLoader> visaCheckoutProvider;

    private final Provider<GetCreditCardList> creditCardListProvider;

    private final Provider<RemoveCreditCard> removeCreditCardProvider;

    private final Provider<FavoriteCreditCard> favoriteCreditCardProvider;

    /**
     * Supplies the SchedulerProvider, which is handed to the presenter last.
     */
    private final Provider<SchedulerProvider> schedulerProvider;

    /**
     * Keeps the module and the eight providers as given; no provider is checked or called here.
     */
    public PresenterFactory(
            AccountModule module,
            Provider<GetAreaEnvironmentConfiguration> areaEnvironmentConfigProvider,
            Provider<GetLocation> locationProvider,
            Provider<GetGlobalEnvironmentConfiguration> globalEnvironmentConfigProvider,
            Provider<VisaCheckoutLoader> visaCheckoutProvider,
            Provider<GetCreditCardList> creditCardListProvider,
            Provider<RemoveCreditCard> removeCreditCardProvider,
            Provider<FavoriteCreditCard> favoriteCreditCardProvider,
            Provider<SchedulerProvider> schedulerProvider) {
        this.module = module;
        this.areaEnvironmentConfigProvider = areaEnvironmentConfigProvider;
        this.locationProvider = locationProvider;
        this.globalEnvironmentConfigProvider = globalEnvironmentConfigProvider;
        this.visaCheckoutProvider = visaCheckoutProvider;
        this.creditCardListProvider = creditCardListProvider;
        this.removeCreditCardProvider = removeCreditCardProvider;
        this.favoriteCreditCardProvider = favoriteCreditCardProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public PaymentMethodListContract.Presenter get() {
        // Delegates to the static get with the module and all providers, so both entry points
        // share one path.
        return get(
                module,
                areaEnvironmentConfigProvider,
                locationProvider,
                globalEnvironmentConfigProvider,
                visaCheckoutProvider,
                creditCardListProvider,
                removeCreditCardProvider,
                favoriteCreditCardProvider,
                schedulerProvider);
    }

    public static PaymentMethodListContract.Presenter get(
            AccountModule instance,
            Provider<GetAreaEnvironmentConfiguration> areaEnvironmentConfigProvider,
            Provider<GetLocation> locationProvider,
            Provider<GetGlobalEnvironmentConfiguration> globalEnvironmentConfigProvider,
            Provider<VisaCheckoutLoader> visaCheckoutProvider,
            Provider<GetCreditCardList> creditCardListProvider,
            Provider<RemoveCreditCard> removeCreditCardProvider,
            Provider<FavoriteCreditCard> favoriteCreditCardProvider,
            Provider<SchedulerProvider> schedulerProvider) {
        // The argument order must match the parameter order of providePresenter. Each provider is
        // invoked once per call, so every new presenter receives a fresh set of use cases unless a
        // provider hands back shared objects.
        return proxyPresenter(
                instance,
                areaEnvironmentConfigProvider.get(),
                locationProvider.get(),
                globalEnvironmentConfigProvider.get(),
                visaCheckoutProvider.get(),
                creditCardListProvider.get(),
                removeCreditCardProvider.get(),
                favoriteCreditCardProvider.get(),
                schedulerProvider.get());
    }

    public static PresenterFactory create(
            AccountModule module,
            Provider<GetAreaEnvironmentConfiguration> areaEnvironmentConfigProvider,
            Provider<GetLocation> locationProvider,
            Provider<GetGlobalEnvironmentConfiguration> globalEnvironmentConfigProvider,
            Provider<VisaCheckoutLoader> visaCheckoutProvider,
            Provider<GetCreditCardList> creditCardListProvider,
            Provider<RemoveCreditCard> removeCreditCardProvider,
            Provider<FavoriteCreditCard> favoriteCreditCardProvider,
            Provider<SchedulerProvider> schedulerProvider) {
        // create only stores the providers; no dependency is resolved until get().
        return new PresenterFactory(
                module,
                areaEnvironmentConfigProvider,
                locationProvider,
                globalEnvironmentConfigProvider,
                visaCheckoutProvider,
                creditCardListProvider,
                removeCreditCardProvider,
                favoriteCreditCardProvider,
                schedulerProvider);
    }

    /**
     * Takes dependencies that are already resolved, so a caller holding the objects can build a
     * presenter without any providers.
     */
    public static PaymentMethodListContract.Presenter proxyPresenter(
            AccountModule instance,
            GetAreaEnvironmentConfiguration getAreaEnvironmentConfiguration,
            GetLocation locationUseCase,
            GetGlobalEnvironmentConfiguration getGlobalEnvironmentConfiguration,
            VisaCheckoutLoader visaCheckoutUseCase,
            GetCreditCardList getCreditCardList,
            RemoveCreditCard removeCreditCard,
            FavoriteCreditCard favoriteCreditCard,
            SchedulerProvider schedulerProvider) {
        // A null presenter from the module becomes a NullPointerException with this message
        // instead of being returned.
        return checkNotNull(
                instance.providePresenter(
                        getAreaEnvironmentConfiguration,
                        locationUseCase,
                        getGlobalEnvironmentConfiguration,
                        visaCheckoutUseCase,
                        getCreditCardList,
                        removeCreditCard,
                        favoriteCreditCard,
                        schedulerProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
