/*
 * Single contract whose checkUpdate call emits exactly one String or an error.
 */
package br.com.bravono.infrastructure.repository.impl

import io.reactivex.Single

interface CheckUpdateDataSource {

    fun checkUpdate(): Single<String>
}
