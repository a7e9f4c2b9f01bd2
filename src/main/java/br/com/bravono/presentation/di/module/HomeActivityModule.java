/*
 * Wires HomeActivity into Dagger's per-activity injection. Its subcomponent combines four modules,
 * including home, favourite address, notification and personal invitation, and is reached through
 * the builder placed in the class-keyed injector map.
 */
package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.presentation.home.HomeActivity;

import br.com.bravono.presentation.address.favorite.FavoriteAddressModule;
import br.com.bravono.presentation.notification.NotificationModule;
import br.com.bravono.infrastructure.di.factories.PersonalInvitationModule;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The class of the same simple name in the home package is named in full below, because this
 * module's own name shadows it.
 */
@Module(subcomponents = HomeActivityModule.HomeActivitySubcomponent.class)
public abstract class HomeActivityModule {
    private HomeActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(HomeActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindHomeActivityInjector(HomeActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent(modules = {br.com.bravono.presentation.home.HomeActivityModule.class, FavoriteAddressModule.class, NotificationModule.class, PersonalInvitationModule.class})
    public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomeActivity> {
        }
    }
}
