/*
 * Room data access for the notification table, where a row is identified by a campaign id together
 * with a customer id. Writes use one of two insertion adapters and run inside a database
 * transaction. updateStatus compiles its own statement because the length of its IN list varies
 * from call to call. Reads return RxRoom Flowables that run their query again each time the
 * notification table is invalidated, and they map cursor rows back into NotificationEntity
 * objects. The bound query of each Flowable lives as long as its callable and is released in
 * finalize.
 */
package br.com.bravono.infrastructure.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import br.com.bravono.infrastructure.database.model.NotificationEntity;

import io.reactivex.Flowable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class NotificationDaoImpl implements NotificationDAO {
    private final RoomDatabase database;
    /**
     * Used by insertAll. INSERT OR IGNORE leaves an existing row with the same campaign and
     * customer ids untouched and drops the incoming one.
     */
    private final EntityInsertionAdapter<NotificationEntity> insertAdapter;
    /**
     * Used by insertOrUpdate. INSERT OR REPLACE deletes a conflicting row and writes the new
     * values in its place.
     */
    private final EntityInsertionAdapter<NotificationEntity> replaceAdapter;

    public NotificationDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new EntityInsertionAdapter<NotificationEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `notification`(`campaign_id`,`customer_id`,`message_type`,`status`,`message`,`url`,`image_url`,`schedule`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NotificationEntity notificationEntity) {
                // Placeholders are 1-based and follow the column order of the INSERT. A null
                // string is bound as SQL NULL, and the constraints in the table schema then decide
                // what happens to the row.
                if (notificationEntity.getCampaignId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, notificationEntity.getCampaignId());
                }
                if (notificationEntity.getCustomerId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, notificationEntity.getCustomerId());
                }
                if (notificationEntity.getMessageType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, notificationEntity.getMessageType());
                }
                if (notificationEntity.getStatus() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, notificationEntity.getStatus());
                }
                if (notificationEntity.getMessage() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, notificationEntity.getMessage());
                }
                if (notificationEntity.getUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, notificationEntity.getUrl());
                }
                if (notificationEntity.getImageUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, notificationEntity.getImageUrl());
                }
                // schedule is a primitive long, so it is always bound as a number and never as
                // NULL.
                statement.bindLong(8, notificationEntity.getSchedule());
            }
        };
        this.replaceAdapter = new EntityInsertionAdapter<NotificationEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `notification`(`campaign_id`,`customer_id`,`message_type`,`status`,`message`,`url`,`image_url`,`schedule`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NotificationEntity notificationEntity) {
                // Binds in the same order as the insert-or-ignore adapter; only the conflict
                // clause in the SQL differs.
                if (notificationEntity.getCampaignId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, notificationEntity.getCampaignId());
                }
                if (notificationEntity.getCustomerId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, notificationEntity.getCustomerId());
                }
                if (notificationEntity.getMessageType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, notificationEntity.getMessageType());
                }
                if (notificationEntity.getStatus() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, notificationEntity.getStatus());
                }
                if (notificationEntity.getMessage() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, notificationEntity.getMessage());
                }
                if (notificationEntity.getUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, notificationEntity.getUrl());
                }
                if (notificationEntity.getImageUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, notificationEntity.getImageUrl());
                }
                statement.bindLong(8, notificationEntity.getSchedule());
            }
        };
    }

    @Override
    public void insertAll(List<NotificationEntity> list) {
        // The whole list is written in one transaction. If insert throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back every row of the list.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Flowable<List<NotificationEntity>> getAll(String customerId) {
        // The query is taken from Room's pool with one argument slot and bound once here. Each run
        // of the Flowable reuses these bindings, so the customer filter stays fixed for the
        // Flowable's lifetime. Rows come back with the newest schedule first.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT *\n        FROM notification\n        WHERE customer_id = ?\n        ORDER BY schedule DESC", 1);
        if (customerId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, customerId);
        }
        return RxRoom.createFlowable(this.database, new String[]{"notification"}, new Callable<List<NotificationEntity>>() {
            @Override
            public List<NotificationEntity> call() throws Exception {
                return readNotifications();
            }

            public List<NotificationEntity> readNotifications() throws Exception {
                // Runs on each emission. It looks up each column index by name once, then builds
                // one entity per row; an empty result gives an empty list, not null.
                Cursor cursor = NotificationDaoImpl.this.database.query(query);
                List<NotificationEntity> list;
                try {
                    int campaignIdIndex = cursor.getColumnIndexOrThrow("campaign_id");
                    int customerIdIndex = cursor.getColumnIndexOrThrow("customer_id");
                    int messageTypeIndex = cursor.getColumnIndexOrThrow("message_type");
                    int statusIndex = cursor.getColumnIndexOrThrow("status");
                    int messageIndex = cursor.getColumnIndexOrThrow("message");
                    int urlIndex = cursor.getColumnIndexOrThrow("url");
                    int imageUrlIndex = cursor.getColumnIndexOrThrow("image_url");
                    int scheduleIndex = cursor.getColumnIndexOrThrow("schedule");
                    // getCount sizes the list up front so that it does not have to grow while rows
                    // are added.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String campaignId = cursor.getString(campaignIdIndex);
                        String rowCustomerId = cursor.getString(customerIdIndex);
                        String messageType = cursor.getString(messageTypeIndex);
                        String status = cursor.getString(statusIndex);
                        String message = cursor.getString(messageIndex);
                        String url = cursor.getString(urlIndex);
                        String imageUrl = cursor.getString(imageUrlIndex);
                        long schedule = cursor.getLong(scheduleIndex);
                        list.add(new NotificationEntity(campaignId, rowCustomerId, messageType, status, message, url,
                                imageUrl, schedule));
                    }
                } finally {
                    // The cursor is closed even when a lookup throws, and getColumnIndexOrThrow
                    // throws when a named column is absent.
                    cursor.close();
                }
                return list;
            }

            @Override
            protected void finalize() {
                // The Flowable may run the query many times, so the pooled query cannot be
                // released after one read; it is returned to the pool only when the callable is
                // collected.
                query.release();
            }
        });
    }

    @Override
    public void insertOrUpdate(NotificationEntity notificationEntity) {
        // An existing row with the same campaign and customer ids is overwritten with every field
        // of notificationEntity.
        this.database.beginTransaction();
        try {
            this.replaceAdapter.insert(notificationEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Flowable<Integer> countNotificationsWithStatusNotEqualsTo(String status, String customerId, long schedule) {
        // Counts the customer's rows whose schedule is strictly greater than the given value and
        // whose status differs from the given one. Example: if 100 is passed, a row with schedule
        // 100 is not counted. Rows whose status is NULL are never counted, because NULL != ? is
        // not true in SQL.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT count(*)\n            FROM notification\n            WHERE customer_id = ?\n            AND schedule > ?\n            AND status != ?", 3);
        if (customerId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, customerId);
        }
        // Argument 2 is the schedule. It sits between the two strings to follow the order of the
        // WHERE clause.
        query.bindLong(2, schedule);
        if (status == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, status);
        }
        return RxRoom.createFlowable(this.database, new String[]{"notification"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return readCount();
            }

            public Integer readCount() throws Exception {
                Cursor cursor = NotificationDaoImpl.this.database.query(query);
                try {
                    // count(*) yields one row, so the result is null only when the cursor has no
                    // first row or column 0 holds NULL.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public void updateStatus(String status, List<String> campaignIds, String customerId) {
        // The SQL is built at call time because the IN clause needs one placeholder per campaign
        // id. Example: three ids give IN (?,?,?), with status at index 1, customerId at 2 and the
        // ids at 3 to 5.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE notification");
        builder.append("\n");
        builder.append("            SET status=");
        builder.append("?");
        builder.append("\n");
        builder.append("            WHERE customer_id = ");
        builder.append("?");
        builder.append("\n");
        builder.append("            AND campaign_id IN (");
        StringUtil.appendPlaceholders(builder, campaignIds.size());
        builder.append(")");
        SupportSQLiteStatement statement = this.database.compileStatement(builder.toString());
        if (status == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, status);
        }
        if (customerId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, customerId);
        }
        // Campaign id placeholders start at 3, after status and customerId, and follow the list's
        // iteration order.
        int i = 3;
        for (String campaignId : campaignIds) {
            if (campaignId == null) {
                statement.bindNull(i);
            } else {
                statement.bindString(i, campaignId);
            }
            i++;
        }
        // The statement is compiled and bound before the transaction opens; only the update runs
        // inside it.
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The statement is closed once the transaction has ended, whether the update succeeded
            // or not. An IOException from close is swallowed, so it cannot replace an exception
            // thrown by the update.
            try {
                statement.close();
            } catch (IOException ignored) {
            }
        }
    }
}
