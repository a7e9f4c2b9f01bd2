/*
 * Registers a subcomponent builder for MenuFragment in the fragment injector map, so
 * dagger.android injects MenuFragment through a subcomponent that installs NotificationModule.
 */
package br.com.bravono.presentation.di.module;

import android.support.v4.app.Fragment;

import br.com.bravono.presentation.menu.drawer.MenuFragment;

import br.com.bravono.presentation.notification.NotificationModule;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MenuFragmentModule.MenuFragmentSubcomponent.class)
public abstract class MenuFragmentModule {
  private MenuFragmentModule() {}

  /**
   * The MenuFragment.class key ties this builder to exactly that fragment class.
   */
  @Binds
  @IntoMap
  @FragmentKey(MenuFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindFragment(
      MenuFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = NotificationModule.class)
  public interface MenuFragmentSubcomponent extends AndroidInjector<MenuFragment> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<MenuFragment> {}
  }
}
