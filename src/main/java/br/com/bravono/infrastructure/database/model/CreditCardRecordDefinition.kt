/*
 * Holds the column names and the table name for the credit card table as constants, so that every
 * user of the table shares the same strings.
 */
package br.com.bravono.infrastructure.database.model

object CreditCardRecordDefinition {
    const val DB_COLUMN_ID = "_id"
    const val DB_COLUMN_NAME = "name"
    const val DB_COLUMN_FLAG = "flag"
    const val DB_COLUMN_LAST_DIGITS = "lastdigits"
    const val DB_COLUMN_CARD_ID = "card_id"
    const val DB_COLUMN_FAVORITE = "favorite"
    const val DB_COLUMN_IMAGE = "image"

    const val DATABASE_CREDIT_CARD_TABLE = "creditcard"
}
