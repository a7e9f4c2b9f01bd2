/*
 * Binds PaymentAndPromotionsActivity into Dagger's activity injector map. Injecting that activity
 * looks up this builder by class, builds a subcomponent from PaymentAndPromotionsModule and
 * injects its members.
 */
package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.presentation.ride.call.payment.PaymentAndPromotionsActivity;

import br.com.bravono.presentation.ride.call.payment.PaymentAndPromotionsModule;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = PaymentAndPromotionsActivityModule.PaymentAndPromotionsActivitySubcomponent.class)
public abstract class PaymentAndPromotionsActivityModule {
    /**
     * Private so the module is only used through its annotations and abstract binding.
     */
    private PaymentAndPromotionsActivityModule() {
    }

    /**
     * The binding is declared only; Dagger supplies the implementation that hands out the
     * subcomponent builder.
     */
    @Binds
    @IntoMap
    @ActivityKey(PaymentAndPromotionsActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindPaymentAndPromotionsActivityInjector(PaymentAndPromotionsActivitySubcomponent.Builder builder);

    /**
     * Objects scoped with ActivityScope here are reused within a single injected activity and not
     * across activities.
     */
    @ActivityScope
    @Subcomponent(modules = PaymentAndPromotionsModule.class)
    public interface PaymentAndPromotionsActivitySubcomponent extends AndroidInjector<PaymentAndPromotionsActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PaymentAndPromotionsActivity> {
        }
    }
}
