/*
 * Supplies the CreditCardRemoteDataSource from AccountModule with no inputs. get() calls
 * provideApiService each time and rejects a null result. The object it yields is the remote source
 * that ConfigRepositoryFactory joins with local storage.
 */
package br.com.bravono.presentation.paymentmethods.list.injection;

import static dagger.internal.Preconditions.checkNotNull;

import br.com.bravono.infrastructure.network.endpoint.customer.CreditCardRemoteDataSource;
import dagger.internal.Factory;

public final class NetworkServiceFactory implements Factory<CreditCardRemoteDataSource> {

    private final AccountModule module;

    public NetworkServiceFactory(AccountModule module) {
        this.module = module;
    }

    @Override
    public CreditCardRemoteDataSource get() {
        return get(module);
    }

    public static CreditCardRemoteDataSource get(AccountModule instance) {
        return proxyApiService(instance);
    }

    public static NetworkServiceFactory create(AccountModule module) {
        return new NetworkServiceFactory(module);
    }

    public static CreditCardRemoteDataSource proxyApiService(AccountModule instance) {
        // Throws a NullPointerException with this message when the module returns null.
        return checkNotNull(
                instance.provideApiService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
