/*
 * Wires SplashActivity into Dagger's activity injection. A subcomponent built from SplashModule is
 * created through the builder found under the activity's class whenever that activity is injected.
 */
package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.infrastructure.di.factories.SplashModule;
import br.com.bravono.presentation.splash.SplashActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SplashActivityModule.SplashActivitySubcomponent.class)
public abstract class SplashActivityModule {
    private SplashActivityModule() {
    }

    /**
     * The key must match SplashActivity exactly for injection to find this factory.
     */
    @Binds
    @IntoMap
    @ActivityKey(SplashActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindSplashActivityInjector(SplashActivitySubcomponent.Builder builder);

    /**
     * Any ActivityScope binding in SplashModule is held once per subcomponent, meaning once per
     * splash activity instance.
     */
    @ActivityScope
    @Subcomponent(modules = SplashModule.class)
    public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SplashActivity> {
        }
    }
}
