/*
 * Wires AboutActivity into dagger.android injection. The abstract @Binds method puts this
 * subcomponent's builder into the activity injector-factory map under the AboutActivity key. The
 * subcomponent is scoped per activity and draws its bindings from AboutModule and AccountModule.
 */
package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.presentation.menu.about.AboutActivity;
import br.com.bravono.presentation.menu.about.AboutModule;
import br.com.bravono.presentation.paymentmethods.list.injection.AccountModule;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AboutActivityModule.AboutActivitySubcomponent.class)
public abstract class AboutActivityModule {

    /**
     * The module holds only an abstract binding, so Dagger needs no instance of it, and the
     * private constructor keeps anyone from creating one.
     */
    private AboutActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(AboutActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAboutActivityInjectorFactory(AboutActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent(modules = {AboutModule.class, AccountModule.class})
    public interface AboutActivitySubcomponent extends AndroidInjector<AboutActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AboutActivity> {
        }
    }
}
