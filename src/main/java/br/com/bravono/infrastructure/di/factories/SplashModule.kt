/*
 * Supplies the splash screen's presenter: the unqualified Retrofit creates LastVersionService,
 * which is wrapped in RemoteCheckUpdateDataSource and then passed to
 * PresenterProvider.provideSplashPresenter.
 */
package br.com.bravono.infrastructure.di.factories

import br.com.bravono.infrastructure.network.retrofit.LastVersionService
import br.com.bravono.infrastructure.repository.impl.CheckUpdateDataSource
import br.com.bravono.infrastructure.repository.impl.RemoteCheckUpdateDataSource
import br.com.bravono.presentation.di.PresenterProvider
import br.com.bravono.presentation.splash.SplashContract
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class SplashModule {

    @Provides
    fun provideCheckUpdateService(retrofit: Retrofit): LastVersionService =
        retrofit.create(LastVersionService::class.java)

    @Provides
    fun provideCheckUpdateRepository(checkUpdateService: LastVersionService): CheckUpdateDataSource =
        RemoteCheckUpdateDataSource(checkUpdateService)

    /**
     * Delegates creation to PresenterProvider, so the presenter's concrete type is decided there
     * and this module only supplies the data source.
     */
    @Provides
    fun providePresenter(
        checkUpdateRepository: CheckUpdateDataSource
    ): SplashContract.Presenter = PresenterProvider.provideSplashPresenter(checkUpdateRepository)

}
