/*
 * Returns the string emitted by the data source's checkUpdate, with no further processing.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.infrastructure.repository.impl.CheckUpdateDataSource
import io.reactivex.Single

class GetAppVersion(private val checkUpdateRepository: CheckUpdateDataSource) {
    fun execute(): Single<String> {
        return checkUpdateRepository.checkUpdate()
    }
}
