/*
 * Connects WelcomeActivity to Dagger's Android injection. The builder for a WelcomeModule
 * subcomponent sits in the injector map under the activity class and yields one subcomponent per
 * injected activity.
 */
package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.presentation.welcome.WelcomeActivity;
import br.com.bravono.presentation.welcome.module.WelcomeModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = WelcomeActivityModule.WelcomeActivitySubcomponent.class)
public abstract class WelcomeActivityModule {
    /**
     * Only the annotations and the abstract binding are used, so no instance is ever made.
     */
    private WelcomeActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(WelcomeActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindWelcomeActivityInjector(WelcomeActivitySubcomponent.Builder builder);

    /**
     * ActivityScope objects from WelcomeModule are shared within this subcomponent only.
     */
    @ActivityScope
    @Subcomponent(modules = WelcomeModule.class)
    public interface WelcomeActivitySubcomponent extends AndroidInjector<WelcomeActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<WelcomeActivity> {
        }
    }
}
