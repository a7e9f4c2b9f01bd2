package br.com.bravono

import android.content.Context
import br.com.bravono.domain.shared.repositories.MigrationRepository

class MigrationModule {
    fun provideMigrationRepository(context: Context): MigrationRepository {
        return MigrationRepositoryImp(context)
    }
}
