/*
 * Wires the configuration repositories for Dagger along two paths: the injected Retrofit builds
 * ConfigService, which backs AreaRepository, while GlobalRepository is built from a plain
 * ConfigEndpoint and a ConfigCache without Retrofit. Nothing here is scoped, so each injection
 * calls these methods anew.
 */
package br.com.bravono.infrastructure.di.factories

import br.com.bravono.domain.config.repositories.AreaRepository
import br.com.bravono.domain.config.repositories.GlobalRepository
import br.com.bravono.infrastructure.network.cache.ConfigCache
import br.com.bravono.infrastructure.network.cache.ConfigCacheImpl
import br.com.bravono.infrastructure.network.endpoint.config.ConfigEndpoint
import br.com.bravono.infrastructure.network.retrofit.ConfigService
import br.com.bravono.infrastructure.repository.AreaRepositoryImpl
import br.com.bravono.infrastructure.repository.GlobalRepositoryImpl
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class ConfigRepositoryModule {

    @Provides
    fun providesAccountService(retrofit: Retrofit): ConfigService = retrofit.create(ConfigService::class.java)

    @Provides
    fun providesAreaRepository(
        configService: ConfigService
    ): AreaRepository = AreaRepositoryImpl(configService)

    /**
     * Hands out the ConfigCacheImpl object itself rather than a new instance, so every
     * GlobalRepository built here shares one cache.
     */
    @Provides
    fun providesConfigCache(): ConfigCache = ConfigCacheImpl

    @Provides
    fun providesConfigEndpoint(): ConfigEndpoint = ConfigEndpoint()

    @Provides
    fun providesGlobalRepository(
        configEndpoint: ConfigEndpoint,
        configCache: ConfigCache
    ): GlobalRepository = GlobalRepositoryImpl(configEndpoint, configCache)

}
