/*
 * Room's concrete database for the notification table. createOpenHelper builds a RoomOpenHelper
 * whose delegate creates and drops the schema, passes create and open events to the registered
 * callbacks, and checks after a migration that the table matches the expected layout; the
 * configured factory then builds the helper. The invalidation tracker watches the notification
 * table, which lets DAO Flowables query again after writes. The DAO is created lazily, once, and
 * shared.
 */
package br.com.bravono.infrastructure.database.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import br.com.bravono.infrastructure.database.dao.NotificationDAO;
import br.com.bravono.infrastructure.database.dao.NotificationDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class EasyDatabase_Impl extends EasyDatabase {
    private volatile NotificationDAO notificationDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. The first hash passed here must equal the identity hash that
        // createAllTables writes into room_master_table, because Room compares the stored hash
        // with it when the database opens.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                // The primary key is the pair (campaign_id, customer_id), so a campaign can exist
                // once per customer. The DAO's OR IGNORE and OR REPLACE inserts react to conflicts
                // on this key.
                database.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`campaign_id` TEXT NOT NULL, `customer_id` TEXT NOT NULL, `message_type` TEXT, `status` TEXT, `message` TEXT NOT NULL, `url` TEXT, `image_url` TEXT, `schedule` INTEGER NOT NULL, PRIMARY KEY(`campaign_id`, `customer_id`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"91731cc5fdf63cf98961534e1211193a\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase database) {
                // Drops only the notification table.
                database.execSQL("DROP TABLE IF EXISTS `notification`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase database) {
                if (EasyDatabase_Impl.this.mCallbacks != null) {
                    int size = EasyDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        EasyDatabase_Impl.this.mCallbacks.get(i).onCreate(database);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                // mDatabase is set before the invalidation tracker is initialised on it and before
                // any callback runs.
                EasyDatabase_Impl.this.mDatabase = database;
                EasyDatabase_Impl.this.internalInitInvalidationTracker(database);
                if (EasyDatabase_Impl.this.mCallbacks != null) {
                    int size = EasyDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        EasyDatabase_Impl.this.mCallbacks.get(i).onOpen(database);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase database) {
                // The last argument of each column is its position in the primary key, with 0
                // meaning the column is not part of it: campaign_id is 1 and customer_id is 2,
                // matching PRIMARY KEY(campaign_id, customer_id). The boolean is the NOT NULL flag
                // and must agree with the CREATE TABLE text.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(8);
                columns.put("campaign_id", new TableInfo.Column("campaign_id", "TEXT", true, 1));
                columns.put("customer_id", new TableInfo.Column("customer_id", "TEXT", true, 2));
                columns.put("message_type", new TableInfo.Column("message_type", "TEXT", false, 0));
                columns.put("status", new TableInfo.Column("status", "TEXT", false, 0));
                columns.put("message", new TableInfo.Column("message", "TEXT", true, 0));
                columns.put("url", new TableInfo.Column("url", "TEXT", false, 0));
                columns.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
                columns.put("schedule", new TableInfo.Column("schedule", "INTEGER", true, 0));
                TableInfo expected = new TableInfo("notification", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existing = TableInfo.read(database, "notification");
                // If the table read from disk differs from the expected layout in its columns,
                // types, nullability or key order, opening fails, and the message shows both
                // layouts.
                if (!expected.equals(existing)) {
                    throw new IllegalStateException("Migration didn't properly handle notification(br.com.bravono.infrastructure.database.model.NotificationEntity).\n" + " Expected:\n" + expected + "\n" + " Found:\n" + existing);
                }
            }
        }, "91731cc5fdf63cf98961534e1211193a", "48076f4825cdd26b713b318c923c7923");
        SupportSQLiteOpenHelper.Configuration sqliteConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        // configuration.sqliteOpenHelperFactory chooses the underlying SQLite helper. The
        // RoomOpenHelper is attached as its callback, so schema creation and the migration check
        // run through the delegate above.
        return configuration.sqliteOpenHelperFactory.create(sqliteConfiguration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // notification is the only observed table. It is the same table name that the RxRoom
        // Flowables in NotificationDaoImpl listen on.
        return new InvalidationTracker(this, "notification");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because deleting rows and running VACUUM block.
        super.assertNotMainThread();
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            database.execSQL("DELETE FROM `notification`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint copies write-ahead log pages into the main file before VACUUM runs.
            // The cursor from query is closed at once, since only the side effect is needed.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open, for example when clearAllTables is called from within one.
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override
    public NotificationDAO getNotificationDao() {
        NotificationDAO notificationDAO;
        // Double-checked locking: once the DAO is set, the volatile read skips the lock, and the
        // second check under the lock stops two threads from each creating a NotificationDaoImpl.
        if (this.notificationDao != null) {
            return this.notificationDao;
        }
        synchronized (this) {
            if (this.notificationDao == null) {
                this.notificationDao = new NotificationDaoImpl(this);
            }
            notificationDAO = this.notificationDao;
        }
        return notificationDAO;
    }
}
