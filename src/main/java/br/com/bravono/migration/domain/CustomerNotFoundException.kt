/*
 * Throwable carrying a User; the presenter answers it with migration text.
 */
package br.com.bravono.migration.domain

import br.com.bravono.model.User

data class CustomerNotFoundException(var user: User) : Throwable()
