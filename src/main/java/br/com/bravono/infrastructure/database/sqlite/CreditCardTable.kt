/*
 * Creates and migrates the SQLite creditcard table. onDbCreate builds the current schema directly,
 * and onDbUpgrade runs, in order, every step newer than the old version.
 */
package br.com.bravono.infrastructure.database.sqlite

import android.database.sqlite.SQLiteDatabase

class CreditCardTable {

    fun onDbCreate(db: SQLiteDatabase) {

        db.execSQL("CREATE TABLE creditcard (_id INTEGER PRIMARY KEY, card_id TEXT, name TEXT, flag TEXT, lastdigits TEXT, image TEXT, favorite INTEGER NOT NULL DEFAULT 0)")
    }

    /**
     * The steps add up. From version 1, all four run: create the table, add favorite, drop and
     * recreate the table, then add image. From version 12, only the last two run, so stored cards
     * are dropped.
     */
    fun onDbUpgrade(db: SQLiteDatabase, oldVersion: Int) {
        if (oldVersion < VERSION_TWO) {
            upgradeToVersion2(db)
        }

        if (oldVersion < VERSION_ELEVEN) {
            upgradeToVersion11(db)

        }
        if (oldVersion < VERSION_SEVENTEEN) {
            upgradeToVersion17(db)
        }

        if (oldVersion < VERSION_EIGHTEEN) {
            upgradeToVersion18(db)
        }
    }

    private fun upgradeToVersion2(database: SQLiteDatabase) {
        database.execSQL("CREATE TABLE creditcard (_id INTEGER PRIMARY KEY, card_id TEXT, name TEXT, flag TEXT, lastdigits TEXT)")
    }

    private fun upgradeToVersion11(database: SQLiteDatabase) {
        database.execSQL("ALTER TABLE creditcard ADD COLUMN favorite INTEGER NOT NULL DEFAULT 0")
    }

    /**
     * Dropping the table deletes every stored card. The image column is added afterwards by
     * upgradeToVersion18.
     */
    private fun upgradeToVersion17(database: SQLiteDatabase) {
        database.execSQL("DROP TABLE creditcard")
        database.execSQL("CREATE TABLE creditcard (_id INTEGER PRIMARY KEY, card_id TEXT, name TEXT, flag TEXT, lastdigits TEXT, favorite INTEGER NOT NULL DEFAULT 0)")
    }

    private fun upgradeToVersion18(database: SQLiteDatabase) {
        database.execSQL("ALTER TABLE creditcard ADD COLUMN image TEXT")
    }

    companion object {

        const val VERSION_TWO = 2
        const val VERSION_ELEVEN = 11
        const val VERSION_SEVENTEEN = 17
        const val VERSION_EIGHTEEN = 18
    }

}
