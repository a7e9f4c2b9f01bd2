package br.com.bravono.presentation.di.module;

import android.support.v4.app.Fragment;

import br.com.bravono.presentation.ride.call.service.ServiceFilterViewPagerFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ServiceFilterModule.ServiceFilterSubcomponent.class)
public abstract class ServiceFilterModule {
  private ServiceFilterModule() {}

  @Binds
  @IntoMap
  @FragmentKey(ServiceFilterViewPagerFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindFragment(
      ServiceFilterSubcomponent.ServiceFilterSubcomponentBuilder builder);

  @Subcomponent
  public interface ServiceFilterSubcomponent extends AndroidInjector<ServiceFilterViewPagerFragment> {
    @Subcomponent.Builder
    public abstract class ServiceFilterSubcomponentBuilder
        extends AndroidInjector.Builder<ServiceFilterViewPagerFragment> {}
  }
}
