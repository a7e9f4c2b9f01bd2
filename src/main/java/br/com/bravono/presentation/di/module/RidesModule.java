/*
 * Puts a subcomponent builder for RidesFragment into the fragment injector map, so dagger.android
 * injects RidesFragment through a subcomponent that installs RidesFragmentModule.
 */
package br.com.bravono.presentation.di.module;

import android.support.v4.app.Fragment;

import br.com.bravono.presentation.rides.RidesFragment;

import br.com.bravono.presentation.rides.RidesFragmentModule;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = RidesModule.RidesSubcomponent.class)
public abstract class RidesModule {
  /**
   * Blocks instantiation; the class exists only for its binding annotations.
   */
  private RidesModule() {}

  @Binds
  @IntoMap
  @FragmentKey(RidesFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindFragment(
      RidesSubcomponent.Builder builder);

  @Subcomponent(modules = RidesFragmentModule.class)
  public interface RidesSubcomponent extends AndroidInjector<RidesFragment> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<RidesFragment> {}
  }
}
