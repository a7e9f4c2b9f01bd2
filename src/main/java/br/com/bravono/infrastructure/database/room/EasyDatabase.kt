/*
 * Declares a Room schema of version 1 that holds only the notification table and exports no schema
 * file. Changing NotificationEntity's columns needs a higher version here, since Room checks the
 * stored schema against it.
 */
package br.com.bravono.infrastructure.database.room

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import br.com.bravono.infrastructure.database.dao.NotificationDAO
import br.com.bravono.infrastructure.database.model.NotificationEntity

/**
 * The app's Room database ("easy_database.db"); Room.databaseBuilder loads EasyDatabase_Impl.
 */
@Database(entities = [NotificationEntity::class], version = 1, exportSchema = false)
abstract class EasyDatabase : RoomDatabase() {

    abstract fun getNotificationDao(): NotificationDAO
}
