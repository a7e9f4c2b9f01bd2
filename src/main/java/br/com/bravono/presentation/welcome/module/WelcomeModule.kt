/*
 * Dagger module that builds the welcome presenter from the injected tracker and scopes it with
 * ActivityScope.
 */
package br.com.bravono.presentation.welcome.module

import br.com.bravono.infrastructure.di.annotation.ActivityScope
import br.com.bravono.presentation.tracking.EasyTracker
import br.com.bravono.presentation.welcome.WelcomeContract
import br.com.bravono.presentation.welcome.WelcomePresenter
import dagger.Module
import dagger.Provides

@Module
class WelcomeModule {

    @Provides
    @ActivityScope
    fun providesWelcomePresenter(easyTracker: EasyTracker): WelcomeContract.Presenter = WelcomePresenter(easyTracker)
}
