/*
 * Lets ConfirmCorporateRideActivity be injected through dagger.android by binding its subcomponent
 * builder into the activity injector-factory map under the ConfirmCorporateRideActivity key. The
 * subcomponent is scoped to the activity and gets its bindings from CorporateModule.
 */
package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.presentation.ride.call.corporate.ConfirmCorporateRideActivity;
import br.com.bravono.presentation.ride.call.corporate.CorporateModule;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ConfirmCorporateRideActivityModule.ConfirmCorporateRideActivitySubcomponent.class)
public abstract class ConfirmCorporateRideActivityModule {

    private ConfirmCorporateRideActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(ConfirmCorporateRideActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindConfirmCorporateRideActivityInjectorFactory(ConfirmCorporateRideActivitySubcomponent.Builder builder);

    /**
     * Bindings scoped with ActivityScope are shared only within this one subcomponent instance.
     */
    @ActivityScope
    @Subcomponent(modules = CorporateModule.class)
    public interface ConfirmCorporateRideActivitySubcomponent extends AndroidInjector<ConfirmCorporateRideActivity> {

        /**
         * The inherited seed step passes the activity itself into the subcomponent before it is
         * built.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ConfirmCorporateRideActivity> {
        }
    }
}
