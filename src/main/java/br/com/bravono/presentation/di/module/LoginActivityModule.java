/*
 * Connects LoginActivity to Dagger's Android injection. The builder for a LoginModule subcomponent
 * is put into the activity-keyed injector map, so each injected LoginActivity gets its own
 * subcomponent.
 */
package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.presentation.login.LoginActivity;

import br.com.bravono.presentation.login.LoginModule;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = LoginActivityModule.LoginActivitySubcomponent.class)
public abstract class LoginActivityModule {
    private LoginActivityModule() {
    }

    /**
     * Dagger generates the body; the builder is returned as the factory for this key.
     */
    @Binds
    @IntoMap
    @ActivityKey(LoginActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindLoginActivityInjector(LoginActivitySubcomponent.Builder builder);

    /**
     * Scoped bindings from LoginModule are cached per subcomponent instance.
     */
    @ActivityScope
    @Subcomponent(modules = LoginModule.class)
    public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LoginActivity> {
        }
    }
}
