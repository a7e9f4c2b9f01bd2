/*
 * Builds a SearchAddressContract.Presenter from an AddressSuggestionsDependencyModule and five
 * providers. The constructor and create only store the providers, and nothing is resolved until
 * get runs. get calls the Provider-taking overload, which calls get on each provider and passes
 * the resolved objects to the instance-taking overload. That overload calls the module's
 * provideSearchAddressPresenter and rejects a null result. No result is kept here, so every get
 * call reaches the module again.
 */
package br.com.bravono.presentation.address.suggestion;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.usecases.AddFavoriteAddress;
import br.com.bravono.domain.usecases.GetAddressHintDetails;
import br.com.bravono.domain.usecases.GetAddressHints;
import br.com.bravono.presentation.address.search.SearchAddressContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AddressSuggestionsModule_ProvideAddressSearchPresenterFactory implements Factory
{
    private final AddressSuggestionsDependencyModule module;
    private final Provider<GetAddressHints> getAddressHintsProvider;
    /**
     * Holds the GetAddressHintDetails use case, which is passed as the module method's second
     * argument.
     */
    private final Provider<GetAddressHintDetails> getCurrentLocationProvider;
    /**
     * Holds the AddFavoriteAddress use case, which is passed third, after the two hint use cases.
     */
    private final Provider<AddFavoriteAddress> firstUseCaseProvider;
    private final Provider<CustomerRepository> customerRepositoryProvider;
    /**
     * Holds the SchedulerProvider, which is always the last argument to the module method.
     */
    private final Provider<SchedulerProvider> applicationProvider;
    
    public AddressSuggestionsModule_ProvideAddressSearchPresenterFactory(final AddressSuggestionsDependencyModule module, final Provider<GetAddressHints> getAddressHintsProvider, final Provider<GetAddressHintDetails> getCurrentLocationProvider, final Provider<AddFavoriteAddress> firstUseCaseProvider, final Provider<CustomerRepository> customerRepositoryProvider, final Provider<SchedulerProvider> applicationProvider) {
        this.module = module;
        this.getAddressHintsProvider = getAddressHintsProvider;
        this.getCurrentLocationProvider = getCurrentLocationProvider;
        this.firstUseCaseProvider = firstUseCaseProvider;
        this.customerRepositoryProvider = customerRepositoryProvider;
        this.applicationProvider = applicationProvider;
    }
    
    @Override
    public SearchAddressContract.Presenter get() {
        // Passes the stored providers unchanged, so all resolution happens in the static overload
        // below.
        return provideAddressSearchPresenter(this.module, this.getAddressHintsProvider, this.getCurrentLocationProvider, this.firstUseCaseProvider, this.customerRepositoryProvider, this.applicationProvider);
    }
    
    public static SearchAddressContract.Presenter provideAddressSearchPresenter(final AddressSuggestionsDependencyModule module, final Provider<GetAddressHints> getAddressHintsProvider, final Provider<GetAddressHintDetails> getCurrentLocationProvider, final Provider<AddFavoriteAddress> firstUseCaseProvider, final Provider<CustomerRepository> customerRepositoryProvider, final Provider<SchedulerProvider> applicationProvider) {
        // Arguments are evaluated left to right, so the providers are asked in this order. If one
        // throws, the providers after it are never asked and the module is not called.
        return provideAddressSearchPresenter(module, getAddressHintsProvider.get(), getCurrentLocationProvider.get(), firstUseCaseProvider.get(), customerRepositoryProvider.get(), applicationProvider.get());
    }
    
    public static AddressSuggestionsModule_ProvideAddressSearchPresenterFactory create(final AddressSuggestionsDependencyModule module, final Provider<GetAddressHints> getAddressHintsProvider, final Provider<GetAddressHintDetails> getCurrentLocationProvider, final Provider<AddFavoriteAddress> firstUseCaseProvider, final Provider<CustomerRepository> customerRepositoryProvider, final Provider<SchedulerProvider> applicationProvider) {
        // create is a plain constructor call with no checks, so a null provider only fails when
        // get first calls get on it.
        return new AddressSuggestionsModule_ProvideAddressSearchPresenterFactory(module, getAddressHintsProvider, getCurrentLocationProvider, firstUseCaseProvider, customerRepositoryProvider, applicationProvider);
    }
    
    public static SearchAddressContract.Presenter provideAddressSearchPresenter(final AddressSuggestionsDependencyModule instance, final GetAddressHints getAddressHints, final GetAddressHintDetails getAddressHintDetails, final AddFavoriteAddress addFavoriteAddress, final CustomerRepository customerRepository, final SchedulerProvider application) {
        // checkNotNull throws a NullPointerException with this message if the module returns null,
        // so callers of get never receive null from this factory.
        return Preconditions.checkNotNull(instance.provideSearchAddressPresenter(getAddressHints, getAddressHintDetails, addFavoriteAddress, customerRepository, application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
