/*
 * Source of the app's GlobalConfig, offered through two methods that each return an Observable.
 */
package br.com.bravono.domain.config.repositories

import br.com.bravono.domain.config.model.GlobalConfig
import io.reactivex.Observable

interface GlobalRepository {
    fun getGlobalConfig(): Observable<GlobalConfig>
    fun loadGlobalConfig(): Observable<GlobalConfig>
}
