/*
 * Creates an RxLocation from a Context via LocationProviderModule; the result is the RxLocation
 * input that LocationTrackerFactory takes. Each get() fetches the Context anew and calls the
 * module again.
 */
package br.com.bravono.infrastructure.di.factories;

import android.content.Context;
import com.patloew.rxlocation.RxLocation;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RxLocationFactory
        implements Factory<RxLocation> {
    private final LocationProviderModule module;
    /**
     * Context provider, which is not read until get() runs.
     */
    private final Provider<Context> provider;

    public RxLocationFactory(LocationProviderModule module, Provider<Context> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public RxLocation get() {
        return RxLocationFactory.getFromProvider(module, provider);
    }

    public static RxLocation getFromProvider(LocationProviderModule instance, Provider<Context> provider) {
        // Static path shared with get(), usable without constructing the factory.
        return RxLocationFactory.provideRxLocation(instance, provider.get());
    }

    public static RxLocationFactory create(LocationProviderModule instance, Provider<Context> provider) {
        return new RxLocationFactory(instance, provider);
    }

    public static RxLocation provideRxLocation(LocationProviderModule instance, Context context) {
        // A null RxLocation from the module is turned into an exception by checkNotNull.
        return Preconditions.checkNotNull(instance.provideRxLocation(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
