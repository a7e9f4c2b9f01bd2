/*
 * Registers CreateAccountActivity with dagger.android. Its subcomponent builder is put into the
 * activity injector-factory map under the CreateAccountActivity key, and the activity-scoped
 * subcomponent draws its bindings from CreateAccountModule and AccountRepositoryModule.
 */
package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.presentation.account.create.CreateAccountActivity;
import br.com.bravono.infrastructure.di.factories.AccountRepositoryModule;
import br.com.bravono.presentation.account.create.di.CreateAccountModule;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = CreateAccountActivityModule.CreateAccountActivitySubcomponent.class)
public abstract class CreateAccountActivityModule {

    private CreateAccountActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(CreateAccountActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindCreateAccountActivityInjectorFactory(CreateAccountActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent(modules = {CreateAccountModule.class, AccountRepositoryModule.class})
    public interface CreateAccountActivitySubcomponent extends AndroidInjector<CreateAccountActivity> {

        // The builder declares nothing of its own; everything comes from AndroidInjector.Builder.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CreateAccountActivity> {
        }
    }
}
