/*
 * Base for stored records. It carries the NO_ID marker and two static helpers that do nothing when
 * given null and that report, instead of rethrowing, an exception from beginning a transaction or
 * closing a cursor.
 */
package br.com.bravono.infrastructure.database.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;

import java.io.Serializable;

public class Record implements Serializable {
    public static final int NO_ID = -1;

    public static void beginTransactionSafely(SQLiteDatabase database) {
        if (database != null) {
            try {
                database.beginTransaction();
            } catch (Exception e) {
                // When beginTransaction fails, the caller goes on without an open transaction, and
                // the database path is attached to the report.
                ErrorReporter.report(e).setMessage("db=" + database.getPath()).send();
            }
        }
    }

    public static void closeSafely(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                ErrorReporter.report(e).send();
            }
        }
    }
}
