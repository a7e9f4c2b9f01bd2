/*
 * Dagger module binding AboutContract.Presenter to AboutPresenter.
 */
package br.com.bravono.presentation.menu.about

import br.com.bravono.application.SchedulerProvider
import br.com.bravono.domain.usecases.GetAreaEnvironmentConfiguration
import br.com.bravono.domain.usecases.GetLocation
import dagger.Module
import dagger.Provides

@Module
class AboutModule {

        @Provides
        fun provideAboutPresenter(
            getAreaEnvironmentConfiguration: GetAreaEnvironmentConfiguration,
            getLocation: GetLocation,
            schedulerProvider: SchedulerProvider
        ): AboutContract.Presenter {
            // The provider has no scope annotation, so each injection builds a new presenter and
            // the cached area is not shared between screens.
            return AboutPresenter(getAreaEnvironmentConfiguration, getLocation, schedulerProvider)
        }

}
