package br.com.bravono.presentation.di.module;

import android.support.v4.app.Fragment;

import br.com.bravono.presentation.menu.drawer.MenuFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MenuFragmentModule.MenuFragmentSubcomponent.class)
public abstract class MenuFragmentModule {
  private MenuFragmentModule() {}

  @Binds
  @IntoMap
  @FragmentKey(MenuFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindFragment(
      MenuFragmentSubcomponent.MenuFragmentSubcomponentBuilder builder);

  @Subcomponent
  public interface MenuFragmentSubcomponent extends AndroidInjector<MenuFragment> {
    @Subcomponent.Builder
    public abstract class MenuFragmentSubcomponentBuilder extends AndroidInjector.Builder<MenuFragment> {}
  }
}
