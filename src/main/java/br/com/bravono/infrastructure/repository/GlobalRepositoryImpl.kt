/*
 * Serves the global config from a cache and fills that cache from a remote endpoint.
 * getGlobalConfig never calls the network and fails with GlobalNotAvailable until loadGlobalConfig
 * has received a valid result. So load has to complete before get can succeed.
 */
package br.com.bravono.infrastructure.repository

import br.com.bravono.domain.config.model.GlobalConfig
import br.com.bravono.domain.config.repositories.GlobalRepository
import br.com.bravono.domain.shared.GlobalConfigNotFoundException
import br.com.bravono.domain.shared.GlobalNotAvailable
import br.com.bravono.infrastructure.network.cache.ConfigCache
import br.com.bravono.infrastructure.network.endpoint.base.ResultCallback
import br.com.bravono.infrastructure.network.endpoint.config.ConfigEndpoint
import br.com.bravono.infrastructure.network.result.config.ConfigEndpointResult
import io.reactivex.Observable

class GlobalRepositoryImpl(private val configEndpoint: ConfigEndpoint,
    private val configCache: ConfigCache) :
    GlobalRepository{

    override fun getGlobalConfig(): Observable<GlobalConfig> {
        return if (configCache.getGlobalConfig() != null) {
            Observable.just(configCache.getGlobalConfig())
        } else {
            Observable.error(GlobalNotAvailable())
        }
    }

    override fun loadGlobalConfig(): Observable<GlobalConfig> {
        // The endpoint request starts on each subscription, not when this method is called. It
        // emits one config and completes, or errors.
        return Observable.create { emitter ->
            configEndpoint.load(object: ResultCallback<ConfigEndpointResult> {
                override fun onEndpointResultReceived(result: ConfigEndpointResult) {
                    if(result.isValid()) {
                        // The cache is written before onNext, so a subscriber that calls
                        // getGlobalConfig on receipt already gets the new value.
                        configCache.setGlobalConfig(result.config)
                        emitter.onNext(result.config)
                        emitter.onComplete()
                    } else {
                        emitter.onError(GlobalConfigNotFoundException())
                    }
                }
            })
        }
    }

}
