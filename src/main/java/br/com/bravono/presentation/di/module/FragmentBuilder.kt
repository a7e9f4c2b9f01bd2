/*
 * Dagger module that has dagger.android generate an injector subcomponent for each of the five
 * listed fragments, so each can be member-injected. Each abstract method's return type names the
 * fragment it covers, and Dagger's annotation processor reads these declarations rather than any
 * code calling them. A new fragment that needs injection gets another such method here.
 */
package br.com.bravono.presentation.di.module

import br.com.bravono.presentation.address.suggestion.AddressSuggestionsFragment
import br.com.bravono.presentation.menu.drawer.NavDrawerHelperFragment
import br.com.bravono.presentation.personalinvitation.PersonalInvitationFragment
import br.com.bravono.presentation.ride.call.service.ServiceFilterViewPagerFragment
import br.com.bravono.presentation.rides.RidesFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FragmentBuilder {
    @ContributesAndroidInjector
    abstract fun provideAddressSuggestionsFragment(): AddressSuggestionsFragment

    @ContributesAndroidInjector
    abstract fun provideRidesFragment(): RidesFragment

    @ContributesAndroidInjector
    abstract fun provideServiceFilterViewPagerFragment(): ServiceFilterViewPagerFragment

    @ContributesAndroidInjector
    abstract fun provideNavDrawerHelperFragment(): NavDrawerHelperFragment

    @ContributesAndroidInjector
    abstract fun providePersonalInvitationFragment(): PersonalInvitationFragment
}
