package br.com.bravono.infrastructure.network.cache

import br.com.bravono.domain.config.model.GlobalConfig

/**
 * Keeps the global configuration loaded from the config endpoint.
 */
interface ConfigCache {

    fun getGlobalConfig(): GlobalConfig?

    fun setGlobalConfig(globalConfig: GlobalConfig)
}
