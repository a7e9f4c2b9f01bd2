package br.com.bravono.infrastructure.di.factories

import android.arch.persistence.room.Room
import android.content.Context
import br.com.bravono.infrastructure.database.room.EasyDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DatabaseModule {

    @Provides
    fun provideDatabaseName() = "easy_database.db"

    /** One database for the app: Room tells its readers (the unread count, the list) of the writes made through it. */
    @Provides
    @Singleton
    fun provideEasyDatabase(context: Context, databaseName: String): EasyDatabase =
        Room.databaseBuilder(context, EasyDatabase::class.java, databaseName).build()

}
