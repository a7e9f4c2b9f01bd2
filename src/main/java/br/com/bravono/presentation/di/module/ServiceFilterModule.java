/*
 * Registers ServiceFilterViewPagerFragment in the fragment injector map with a subcomponent that
 * installs ServiceFilterFragmentModule, so dagger.android can inject that fragment.
 */
package br.com.bravono.presentation.di.module;

import android.support.v4.app.Fragment;

import br.com.bravono.presentation.ride.call.service.ServiceFilterViewPagerFragment;

import br.com.bravono.presentation.ride.call.service.ServiceFilterFragmentModule;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ServiceFilterModule.ServiceFilterSubcomponent.class)
public abstract class ServiceFilterModule {
  private ServiceFilterModule() {}

  /**
   * Keyed on the view pager fragment class, so only that exact class is served by this binding;
   * other fragments need their own entries.
   */
  @Binds
  @IntoMap
  @FragmentKey(ServiceFilterViewPagerFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindFragment(
      ServiceFilterSubcomponent.Builder builder);

  @Subcomponent(modules = ServiceFilterFragmentModule.class)
  public interface ServiceFilterSubcomponent extends AndroidInjector<ServiceFilterViewPagerFragment> {
    @Subcomponent.Builder
    public abstract class Builder
        extends AndroidInjector.Builder<ServiceFilterViewPagerFragment> {}
  }
}
