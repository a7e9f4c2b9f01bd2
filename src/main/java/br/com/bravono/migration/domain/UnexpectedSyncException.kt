/*
 * Throwable carrying a User; the presenter answers it with a default error.
 */
package br.com.bravono.migration.domain

import br.com.bravono.model.User

data class UnexpectedSyncException(var user: User) : Throwable()
