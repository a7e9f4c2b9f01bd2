/*
 * Hooks ReceiptActivity into Dagger's per-activity injection. A ReceiptModule subcomponent is
 * reached through the builder bound under the activity's class, and a new one is built for each
 * injected activity.
 */
package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.presentation.receipt.ReceiptActivity;

import br.com.bravono.presentation.receipt.ReceiptModule;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ReceiptActivityModule.ReceiptActivitySubcomponent.class)
public abstract class ReceiptActivityModule {
    private ReceiptActivityModule() {
    }

    /**
     * Dagger implements this method; it hands the subcomponent builder out as the injector
     * factory.
     */
    @Binds
    @IntoMap
    @ActivityKey(ReceiptActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindReceiptActivityInjector(ReceiptActivitySubcomponent.Builder builder);

    /**
     * ActivityScope instances from ReceiptModule live only as long as this subcomponent.
     */
    @ActivityScope
    @Subcomponent(modules = ReceiptModule.class)
    public interface ReceiptActivitySubcomponent extends AndroidInjector<ReceiptActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ReceiptActivity> {
        }
    }
}
