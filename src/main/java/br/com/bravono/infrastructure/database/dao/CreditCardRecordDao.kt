/*
 * Stores credit card rows in the SQLite table creditcard and reads them back as CreditCardRecord
 * objects. Each public method gets the database from the shared DatabaseConnectionManager and
 * calls its close() in a finally block, so every call opens and closes the connection on its own.
 * Writes pass through getContentValues and reads through getCreditCard. An id of INVALID_ID marks
 * a record with no stored row: save gives it a real id and delete sets it back.
 */
package br.com.bravono.infrastructure.database.dao

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import br.com.bravono.infrastructure.database.model.CreditCardRecord
import br.com.bravono.infrastructure.database.model.Record
import br.com.bravono.infrastructure.database.sqlite.DatabaseConnectionManager
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter

class CreditCardRecordDao {

    /**
     * Tries an update by _id first and inserts only when no row matched, so an unsaved record or
     * one whose id is not in the table becomes a new row. The insert result becomes the id, which
     * is -1 if SQLite reports a failed insert. Exceptions are logged and swallowed.
     */
    fun save(creditCardRecord: CreditCardRecord) {

        try {

            val db = DatabaseConnectionManager.getInstance().writableDatabase

            val values = getContentValues(creditCardRecord)

            val rowsAffected = db.update("creditcard", values, "_id=?", arrayOf(creditCardRecord.id.toString()))

            if (rowsAffected <= 0) {
                creditCardRecord.id = db.insert("creditcard", null, values)
            }
        } catch (ex: Exception) {
            Log.w(javaClass.simpleName, ex)
        } finally {
            DatabaseConnectionManager.getInstance().close()
        }
    }


    /**
     * Throws for a record that was never saved. Otherwise it removes every row sharing the
     * record's card_id, not just the row with its _id, and marks the record unsaved again.
     * Database errors are only logged.
     */
    fun delete(creditCardRecord: CreditCardRecord) {

        if (creditCardRecord.id == INVALID_ID.toLong()) {
            throw IllegalAccessError()
        }

        try {

            DatabaseConnectionManager
                    .getInstance()
                    .writableDatabase
                    .delete("creditcard", "card_id=?", arrayOf(creditCardRecord.cardId.toString()))

            creditCardRecord.id = INVALID_ID.toLong()

        } catch (ex: Exception) {
            Log.w(javaClass.simpleName, ex)
        } finally {
            DatabaseConnectionManager.getInstance().close()
        }

    }


    fun deleteAll() {

        try {

            val db = DatabaseConnectionManager.getInstance().writableDatabase
            db.delete("creditcard", null, null)

        } catch (ex: Exception) {
            Log.w("CreditCardRecord.class", ex)
        } finally {
            DatabaseConnectionManager.getInstance().close()
        }
    }


    /**
     * A failed query returns 0, the same value as an empty table.
     */
    fun count(): Int {

        var numberOfCards = 0

        try {

            val db = DatabaseConnectionManager.getInstance().getWritableDatabase()

            val cursor = db.rawQuery("select count(*) from creditcard", null)

            cursor.moveToFirst()

            numberOfCards = cursor.getInt(0)

            Record.closeSafely(cursor)

        } catch (ex: Exception) {
            Log.w("CreditCardRecord.class", ex)
        } finally {
            DatabaseConnectionManager.getInstance().close()
        }

        return numberOfCards
    }

    /**
     * Returns the first row whose favorite is 1. On an empty result the cursor reports
     * isAfterLast, so getCreditCard gives null. Failures go to ErrorReporter and return null, and
     * the finally block still closes the connection.
     */
    fun getCurrentFavoriteCard(): CreditCardRecord? {

        var card: CreditCardRecord? = null

        try {

            val db = DatabaseConnectionManager.getInstance().getWritableDatabase()
            val cursor = db.rawQuery("select * from creditcard where favorite = ?;", arrayOf("1"))

            cursor.moveToFirst()

            card = getCreditCard(cursor)

            Record.closeSafely(cursor)

        } catch (exception: Exception) {

            ErrorReporter.report(exception).send()
            return null

        } finally {
            DatabaseConnectionManager.getInstance().close()
        }

        return card

    }

    /**
     * Opening the database and running the query happen outside the try, so their failures reach
     * the caller instead of being logged.
     */
    fun getAllCreditCards(): List<CreditCardRecord> {

        val database = DatabaseConnectionManager.getInstance().getWritableDatabase()
        val cursor = database.rawQuery("select * from creditcard", null)

        val cards = mutableListOf<CreditCardRecord>()

        try {
            while (cursor.moveToNext()) {
                getCreditCard(cursor)?.run { cards.add(this) }
            }
        } finally {
            Record.closeSafely(cursor)
            DatabaseConnectionManager.getInstance().close()
        }

        return cards
    }

    /**
     * Reads at most one row and returns null for an empty table. As in getAllCreditCards, errors
     * are not caught.
     */
    fun getFirstCard(): CreditCardRecord? {

        val database = DatabaseConnectionManager.getInstance().writableDatabase
        val cursor = database.rawQuery("select * from creditcard limit 1", null)

        return try {
            if (cursor.moveToNext()) getCreditCard(cursor) else null
        } finally {
            Record.closeSafely(cursor)
            DatabaseConnectionManager.getInstance().close()
        }
    }

    /**
     * Leaves out _id for unsaved records so that SQLite assigns one on insert. Stores favorite as
     * 1 or 0.
     */
    private fun getContentValues(creditCardRecord: CreditCardRecord): ContentValues {

        val contentValues = ContentValues()

        if (creditCardRecord.id != INVALID_ID.toLong()) {
            contentValues.put("_id", creditCardRecord.id)
        }
        contentValues.put("name", creditCardRecord.name)
        contentValues.put("card_id", creditCardRecord.cardId)
        contentValues.put("flag", creditCardRecord.flag)
        contentValues.put("lastdigits", creditCardRecord.lastDigits)
        contentValues.put("favorite", if (creditCardRecord.favorite) 1 else 0)
        contentValues.put("image", creditCardRecord.image)

        return contentValues
    }

    /**
     * Looks up columns by name, so their order in the table does not matter. Any nonzero favorite
     * reads as true.
     */
    private fun getCreditCard(cursor: Cursor): CreditCardRecord? {

        return if (cursor.isAfterLast) {
            null
        } else {
            CreditCardRecord(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getString(cursor.getColumnIndex("card_id")),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("flag")),
                    cursor.getString(cursor.getColumnIndex("lastdigits")),
                    cursor.getString(cursor.getColumnIndex("image")),
                    cursor.getInt(cursor.getColumnIndex("favorite")) != 0
            )
        }
    }

    /**
     * Sorting by favorite DESC puts rows holding 1 ahead of rows holding 0; for example, stored
     * values 0, 1, 0 return the 1 row first. The order among equal values is not fixed. A failure
     * gives an empty list.
     */
    fun getAllWithFavoriteFirst(): List<CreditCardRecord> {

        val cards = mutableListOf<CreditCardRecord>()

        try {

            val database = DatabaseConnectionManager.getInstance().writableDatabase

            val cursor = database.query(
                    "creditcard",
                    null, null, null, null, null,
                    "favorite DESC", null)

            cards.addAll(getCardsFromQuery(cursor))

            Record.closeSafely(cursor)

        } catch (ex: Exception) {
            Log.w("CreditCardRecord.class", ex)
        } finally {
            DatabaseConnectionManager.getInstance().close()
        }

        return cards
    }

    /**
     * Reads from the cursor's current position, so a fresh cursor at position -1 yields every row.
     */
    private fun getCardsFromQuery(cursor: Cursor): List<CreditCardRecord> {

        val cards = mutableListOf<CreditCardRecord>()

        while (cursor.moveToNext()) {
            getCreditCard(cursor)?.run { cards.add(this) }
        }

        return cards
    }

    companion object {
        /**
         * Sentinel id for a record without a stored row, compared as a Long.
         */
        private const val INVALID_ID = -1
    }
}
