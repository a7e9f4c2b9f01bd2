package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.presentation.account.create.CreateAccountActivity;
import dagger.android.AndroidInjector;

public abstract class CreateAccountActivityModule {

    private CreateAccountActivityModule() {
    }

    abstract AndroidInjector.Factory<? extends Activity> bindCreateAccountActivityInjectorFactory(CreateAccountActivitySubcomponent.Builder builder);

    @ActivityScope
    public interface CreateAccountActivitySubcomponent extends AndroidInjector<CreateAccountActivity> {

        abstract class Builder extends AndroidInjector.Builder<CreateAccountActivity> {
        }
    }
}
