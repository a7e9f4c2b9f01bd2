package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.presentation.deeplink.DeepLinkActivity;
import dagger.android.AndroidInjector;

public abstract class DeepLinkActivityModule {

    private DeepLinkActivityModule() {
    }

    abstract AndroidInjector.Factory<? extends Activity> bindDeepLinkActivityInjectorFactory(DeepLinkActivitySubcomponent.Builder builder);

    @ActivityScope
    public interface DeepLinkActivitySubcomponent extends AndroidInjector<DeepLinkActivity> {

        abstract class Builder extends AndroidInjector.Builder<DeepLinkActivity> {
        }
    }
}
