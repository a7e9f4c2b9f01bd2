package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.presentation.menu.about.AboutActivity;
import dagger.android.AndroidInjector;

public abstract class AboutActivityModule {

    private AboutActivityModule() {
    }

    abstract AndroidInjector.Factory<? extends Activity> bindAboutActivityInjectorFactory(AboutActivitySubcomponent.Builder builder);

    @ActivityScope
    public interface AboutActivitySubcomponent extends AndroidInjector<AboutActivity> {

        abstract class Builder extends AndroidInjector.Builder<AboutActivity> {
        }
    }
}
