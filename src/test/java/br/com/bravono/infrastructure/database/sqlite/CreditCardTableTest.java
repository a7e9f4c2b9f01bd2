/*
 * Exercises CreditCardTable's schema code on in-memory SQLite databases under Robolectric. One
 * test compares the columns left by a full upgrade from version 1 with those onDbCreate makes. The
 * other builds a version-17 table by hand, inserts one row, upgrades it, and checks that the row
 * survives beside the image column.
 */
package br.com.bravono.infrastructure.database.sqlite;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreditCardTableTest {

    private static List<String> columns(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(creditcard)", null)) {
            while (c.moveToNext()) names.add(c.getString(c.getColumnIndex("name")));
        }
        return names;
    }

    @Test
    public void upgradeFromTheFirstVersionEndsWithTheTableThatCreateMakes() {
        // create(null) gives an empty in-memory database, so each database here starts with no
        // tables.
        SQLiteDatabase fresh = SQLiteDatabase.create(null);
        new CreditCardTable().onDbCreate(fresh);
        SQLiteDatabase old = SQLiteDatabase.create(null);
        new CreditCardTable().onDbUpgrade(old, 1);
        // The counts are compared first and then the name sets, so the check ignores column order
        // but not the number of columns.
        assertEquals(columns(fresh).size(), columns(old).size());
        assertEquals(new java.util.HashSet<>(columns(fresh)), new java.util.HashSet<>(columns(old)));
    }

    @Test
    public void upgradeFromVersion17KeepsTheCardsAndAddsTheImage() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE creditcard (_id INTEGER PRIMARY KEY, card_id TEXT, name TEXT, flag TEXT, lastdigits TEXT, favorite INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("INSERT INTO creditcard (card_id, lastdigits, favorite) VALUES ('c1', '4242', 1)");
        new CreditCardTable().onDbUpgrade(db, 17);
        // Selecting image fails unless the upgrade added that column, so the query alone checks
        // the addition; the count and values check that the old row was kept.
        try (Cursor c = db.rawQuery("SELECT card_id, favorite, image FROM creditcard", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("c1", c.getString(0));
            assertEquals(1, c.getInt(1));
        }
    }
}
