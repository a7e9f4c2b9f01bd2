/*
 * Calls the last-version service and maps its response through CheckUpdateResponseMapper, so the
 * Single emits the installed version name or fails.
 */
package br.com.bravono.infrastructure.repository.impl

import br.com.bravono.infrastructure.network.retrofit.LastVersionService
import io.reactivex.Single

/**
 * Version data source
 */
class RemoteCheckUpdateDataSource(private val checkUpdateService: LastVersionService) : CheckUpdateDataSource {

    override fun checkUpdate(): Single<String> =
        checkUpdateService.checkLastVersion().map(CheckUpdateResponseMapper)

}
