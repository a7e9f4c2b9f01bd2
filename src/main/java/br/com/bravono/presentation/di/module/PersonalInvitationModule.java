/*
 * Maps PersonalInvitationFragment to a subcomponent builder in the fragment injector map, so
 * dagger.android injects it through a subcomponent built on the infrastructure
 * PersonalInvitationModule.
 */
package br.com.bravono.presentation.di.module;

import android.support.v4.app.Fragment;

import br.com.bravono.presentation.personalinvitation.PersonalInvitationFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = PersonalInvitationModule.PersonalInvitationSubcomponent.class)
public abstract class PersonalInvitationModule {
  private PersonalInvitationModule() {}

  @Binds
  @IntoMap
  @FragmentKey(PersonalInvitationFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindFragment(
      PersonalInvitationSubcomponent.Builder builder);

  /**
   * Fully qualified because the class of the same name in infrastructure.di.factories is a
   * different module from this one.
   */
  @Subcomponent(modules = br.com.bravono.infrastructure.di.factories.PersonalInvitationModule.class)
  public interface PersonalInvitationSubcomponent
      extends AndroidInjector<PersonalInvitationFragment> {
    @Subcomponent.Builder
    public abstract class Builder
        extends AndroidInjector.Builder<PersonalInvitationFragment> {}
  }
}
