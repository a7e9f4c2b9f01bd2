/*
 * Produces the DeepLinkContract.Presenter for injection by calling
 * DeepLinkModule.provideNavigator. get goes through provideInstance, which resolves a
 * CustomerRepository from its provider on every call. It then goes through proxyProvideNavigator,
 * which rejects a null result. Nothing is cached here, so every get calls provideNavigator again.
 */
package br.com.bravono.presentation.deeplink.injector;

import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.presentation.deeplink.DeepLinkContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawTypes"
})
public final class DeepLinkModule_ProvideNavigatorFactory implements Factory {
    private final DeepLinkModule module;
    
    private final Provider<CustomerRepository> interactorProvider;
    
    public DeepLinkModule_ProvideNavigatorFactory(DeepLinkModule module, Provider<CustomerRepository> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }
    
    @Override
    public DeepLinkContract.Presenter get() {
        return provideInstance(module, interactorProvider);
    }
    
    public static DeepLinkContract.Presenter provideInstance(DeepLinkModule module, Provider<CustomerRepository> interactorProvider) {
        return proxyProvideNavigator(module, interactorProvider.get());
    }
    
    public static DeepLinkModule_ProvideNavigatorFactory create(DeepLinkModule module, Provider<CustomerRepository> interactorProvider) {
        return new DeepLinkModule_ProvideNavigatorFactory(module, interactorProvider);
    }
    
    public static DeepLinkContract.Presenter proxyProvideNavigator(DeepLinkModule instance, CustomerRepository interactor) {
        // A null from provideNavigator fails here with a NullPointerException carrying this
        // message, instead of reaching the injected field.
        return Preconditions.checkNotNull(instance.provideDeepLinkPresenter(interactor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
