/*
 * A dagger-android module that generates a subcomponent injector for GcmIntentService. It includes
 * EasyApiModule's bindings and adds no extra modules to that subcomponent.
 */
package br.com.bravono.presentation.di.module

import br.com.bravono.infrastructure.receivers.GcmIntentService
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module(includes = [EasyApiModule::class])
abstract class ServiceBuilder {
    @ContributesAndroidInjector(modules = [])
    abstract fun provideGcmIntentService(): GcmIntentService
}
