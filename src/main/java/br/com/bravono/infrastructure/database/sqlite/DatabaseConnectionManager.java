/*
 * Shares one BravoNoDatabaseHelper across callers through a lazily created singleton. It counts
 * getWritableDatabase calls against close calls and closes the helper only when the count falls to
 * zero or below; all three methods are synchronized.
 */
package br.com.bravono.infrastructure.database.sqlite;

import android.database.sqlite.SQLiteDatabase;
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;

public class DatabaseConnectionManager {
  private static DatabaseConnectionManager instance;
  /**
   * Number of getWritableDatabase calls not yet matched by a close, guarded by the instance's
   * lock.
   */
  private int openCount;

  /**
   * Created together with the single manager instance, so every caller shares the same helper.
   */
  private BravoNoDatabaseHelper helper = new BravoNoDatabaseHelper();

  private DatabaseConnectionManager() { }

  /**
   * Each successful call must be paired with one close. The count rises only after the helper
   * returns a database, so a failing open does not raise it.
   */
  public synchronized SQLiteDatabase getWritableDatabase() {
    SQLiteDatabase db = helper
      .getWritableDatabase();
    openCount++;
    return db;
  }

  // The helper is only closed once every caller has released its connection
  public synchronized void close() {
    // Example: after two opens the count is 2. The first close leaves 1 and the helper stays open,
    // and the second close brings it to 0 and closes the helper. Extra closes push the count
    // negative and close the helper again.
    if (--openCount <= 0) {
      try {
        helper.close();
      } catch (Exception e) {
        ErrorReporter.report(e).setMessage("Couldn't close database").send();
      }
    }
  }

  /**
   * Synchronized on the class, so concurrent first calls create just one manager.
   */
  public static synchronized DatabaseConnectionManager getInstance() {
    if (instance == null) {
      instance = new DatabaseConnectionManager();
    }
    return instance;
  }
}
