/*
 * Emits the global config from getGlobalConfig and falls back to loadGlobalConfig's stream when
 * the first one errors.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.config.model.GlobalConfig
import br.com.bravono.domain.config.repositories.GlobalRepository
import io.reactivex.Observable
import javax.inject.Inject

class GetGlobalEnvironmentConfiguration @Inject constructor(private val globalRepository: GlobalRepository) {

    /**
     * The fallback is built eagerly when execute runs, even if it is never used.
     */
    fun execute(): Observable<GlobalConfig> = globalRepository.getGlobalConfig()
            .onErrorResumeNext(globalRepository.loadGlobalConfig())

}
