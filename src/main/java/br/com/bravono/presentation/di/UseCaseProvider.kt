/*
 * Creates a new UpdatePassword use case on each call, backed by its own CustomerUpdateService,
 * without involving Dagger.
 */
package br.com.bravono.presentation.di

import br.com.bravono.domain.usecases.UpdatePassword
import br.com.bravono.infrastructure.network.endpoint.customer.CustomerUpdateService

object UseCaseProvider {

    fun provideUpdatePassword() = UpdatePassword(CustomerUpdateService())
}
