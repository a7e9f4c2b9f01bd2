package br.com.bravono.infrastructure.network.cache

import br.com.bravono.domain.config.model.GlobalConfig
import br.com.bravono.domain.config.service.GlobalService

object ConfigCacheImpl : ConfigCache {

    override fun getGlobalConfig(): GlobalConfig? = GlobalService.getInstance().config

    override fun setGlobalConfig(globalConfig: GlobalConfig) {
        GlobalService.getInstance().config = globalConfig
    }
}
