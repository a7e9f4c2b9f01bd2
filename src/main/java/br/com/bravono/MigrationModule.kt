/*
 * Dagger module that provides MigrationRepository, building a new MigrationRepositoryImp from the
 * injected Context on each request.
 */
package br.com.bravono

import android.content.Context
import br.com.bravono.domain.shared.repositories.MigrationRepository
import dagger.Module
import dagger.Provides

@Module
class MigrationModule {
    @Provides
    fun provideMigrationRepository(context: Context): MigrationRepository {
        return MigrationRepositoryImp(context)
    }
}
