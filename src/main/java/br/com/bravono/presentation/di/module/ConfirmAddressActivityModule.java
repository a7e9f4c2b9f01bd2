/*
 * Hooks ConfirmAddressActivity into dagger.android. Its subcomponent builder is bound into the
 * activity injector-factory map under the ConfirmAddressActivity key, so a request to inject that
 * activity builds the subcomponent and fills the activity from it.
 */
package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.presentation.ride.call.confirmation.ConfirmAddressActivity;
import br.com.bravono.presentation.address.favorite.FavoriteAddressModule;
import br.com.bravono.presentation.ride.call.confirmation.ConfirmAddressModule;
import br.com.bravono.presentation.ride.call.payment.PaymentAndPromotionsModule;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ConfirmAddressActivityModule.ConfirmAddressActivitySubcomponent.class)
public abstract class ConfirmAddressActivityModule {

    private ConfirmAddressActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(ConfirmAddressActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindConfirmAddressActivityInjectorFactory(ConfirmAddressActivitySubcomponent.Builder builder);

    /**
     * Each injection builds one activity-scoped subcomponent that combines ConfirmAddressModule,
     * FavoriteAddressModule and PaymentAndPromotionsModule.
     */
    @ActivityScope
    @Subcomponent(modules = {ConfirmAddressModule.class, FavoriteAddressModule.class, PaymentAndPromotionsModule.class})
    public interface ConfirmAddressActivitySubcomponent extends AndroidInjector<ConfirmAddressActivity> {

        // The inherited seed step hands the activity instance to the subcomponent before it is
        // built.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ConfirmAddressActivity> {
        }
    }
}
