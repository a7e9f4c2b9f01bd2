package br.com.bravono.domain.usecases

import br.com.bravono.domain.config.model.GlobalConfig
import br.com.bravono.domain.config.repositories.GlobalRepository
import io.reactivex.Observable

class GetGlobalEnvironmentConfiguration(private val globalRepository: GlobalRepository) {

    fun execute(): Observable<GlobalConfig> = globalRepository.getGlobalConfig()

}
