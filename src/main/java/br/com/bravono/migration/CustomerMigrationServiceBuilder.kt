/*
 * Produces a CustomerMigrationService by handing its interface class to ServiceFactory.create.
 * Each build call goes through the factory again.
 */
package br.com.bravono.migration

import br.com.bravono.infrastructure.network.retrofit.ServiceFactory
import br.com.bravono.migration.infrastructure.network.CustomerMigrationService

class CustomerMigrationServiceBuilder {

    fun build(): CustomerMigrationService = ServiceFactory.create(CustomerMigrationService::class.java)

}
