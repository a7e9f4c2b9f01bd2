package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.presentation.paymentmethods.list.PaymentMethodsListActivity;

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

    @Binds
    @IntoMap
    @ActivityKey(PaymentMethodsListActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindPaymentMethodsListActivityInjector(PaymentMethodsListActivitySubcomponent.PaymentMethodsListActivitySubcomponentBuilder builder);

    @ActivityScope
    @Subcomponent
    public interface PaymentMethodsListActivitySubcomponent extends AndroidInjector<PaymentMethodsListActivity> {
        @Subcomponent.Builder
        abstract class PaymentMethodsListActivitySubcomponentBuilder extends AndroidInjector.Builder<PaymentMethodsListActivity> {
        }
    }
}
