/*
 * Exposes the global configuration held by the ConfigService2 singleton through ConfigCache,
 * reading and replacing it in place.
 */
package br.com.bravono.infrastructure.network.cache

import br.com.bravono.domain.config.model.GlobalConfig
import br.com.bravono.domain.config.service.ConfigService2

object ConfigCacheImpl : ConfigCache {

    override fun getGlobalConfig(): GlobalConfig? = ConfigService2.getInstance().config

    override fun setGlobalConfig(globalConfig: GlobalConfig) {
        ConfigService2.getInstance().config = globalConfig
    }
}
