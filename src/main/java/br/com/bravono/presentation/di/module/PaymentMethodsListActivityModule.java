/*
 * Registers PaymentMethodsListActivity for Dagger's Android injection. The builder of a
 * subcomponent built from AccountModule is placed in the class-keyed injector map, so each
 * injected activity of that type gets its dependencies from a fresh subcomponent.
 */
package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.presentation.paymentmethods.list.PaymentMethodsListActivity;

import br.com.bravono.presentation.paymentmethods.list.injection.AccountModule;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = PaymentMethodsListActivityModule.PaymentMethodsListActivitySubcomponent.class)
public abstract class PaymentMethodsListActivityModule {
    private PaymentMethodsListActivityModule() {
    }

    /**
     * The activity class used as key must match the one asking for injection.
     */
    @Binds
    @IntoMap
    @ActivityKey(PaymentMethodsListActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindPaymentMethodsListActivityInjector(PaymentMethodsListActivitySubcomponent.Builder builder);

    /**
     * Bindings marked ActivityScope are held once per subcomponent, that is, once per injected
     * activity.
     */
    @ActivityScope
    @Subcomponent(modules = AccountModule.class)
    public interface PaymentMethodsListActivitySubcomponent extends AndroidInjector<PaymentMethodsListActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PaymentMethodsListActivity> {
        }
    }
}
