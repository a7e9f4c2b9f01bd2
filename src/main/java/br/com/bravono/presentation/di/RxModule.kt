/*
 * A Dagger module that binds the SchedulerProvider interface to AppSchedulerProvider. Because of
 * @Singleton, all injected consumers in the component share one instance.
 */
package br.com.bravono.presentation.di

import br.com.bravono.application.AppSchedulerProvider
import br.com.bravono.application.SchedulerProvider
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RxModule {

    @Provides
    @Singleton
    fun providesSchedulerProvider(): SchedulerProvider {
        return AppSchedulerProvider()
    }

}
