/*
 * Sets up injection for DeepLinkActivity. The builder of its activity-scoped subcomponent, which
 * uses DeepLinkModule, is bound into the activity injector-factory map under the DeepLinkActivity
 * key, where dagger.android finds it when the activity is injected.
 */
package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.presentation.deeplink.DeepLinkActivity;
import br.com.bravono.presentation.deeplink.injector.DeepLinkModule;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DeepLinkActivityModule.DeepLinkActivitySubcomponent.class)
public abstract class DeepLinkActivityModule {

    private DeepLinkActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(DeepLinkActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindDeepLinkActivityInjectorFactory(DeepLinkActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent(modules = DeepLinkModule.class)
    public interface DeepLinkActivitySubcomponent extends AndroidInjector<DeepLinkActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DeepLinkActivity> {
        }
    }
}
