/*
 * Opens the app's SQLite database through SQLiteOpenHelper. It creates the credit card table on
 * first creation and migrates older schemas when the stored version is below DATABASE_VERSION,
 * recording that an upgrade happened in a public flag.
 */
package br.com.bravono.infrastructure.database.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.bravono.application.EasyApp;
import br.com.bravono.infrastructure.service.utils.helpers.Logger;

public class BravoNoDatabaseHelper extends SQLiteOpenHelper {
  private static final String DATABASE_NAME = "bravono.db";
  /**
   * SQLiteOpenHelper compares this with the version stored in the file. Raising it makes the next
   * open call onUpgrade with the old number.
   */
  private static final int DATABASE_VERSION = 18;

  /**
   * Set to true only by onUpgrade and never reset here, so it reports whether this helper instance
   * performed a migration.
   */
  public boolean upgraded = false;

  BravoNoDatabaseHelper() {
    // Uses the application context from EasyApp, so the helper does not hold on to any
    // shorter-lived context.
    super(EasyApp.getAppContext(), DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase) {
    new CreditCardTable().onDbCreate(sqLiteDatabase);
  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    Logger.log(
      "Database upgrade: %d -> %d", oldVersion, newVersion
    );
    upgraded = true;
    // The credit card table migrates itself from oldVersion. For example, a file at version 15
    // opened at version 18 runs this step and then both drops below, while a file at version 17
    // runs only this step.
    new CreditCardTable().onDbUpgrade(sqLiteDatabase, oldVersion);
    // Schemas older than 16 still carry these tables
    if (oldVersion < 16) {
      sqLiteDatabase.execSQL("DROP TABLE IF EXISTS geohashes");
      sqLiteDatabase.execSQL("DROP TABLE IF EXISTS area");
    }
  }
}
