/*
 * Serves the local rides table through a ContentProvider. A UriMatcher tells the whole table apart
 * from a single row by id, and each operation turns that into a QueryBuilder scoped to the rides
 * table. Writes that change rows notify observers of the request URI, and cursors from query are
 * registered on that URI so the notifications reach them. The database comes from
 * RideDatabaseHelper, created in onCreate.
 */
package br.com.bravono.infrastructure.provider.ride;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import br.com.bravono.infrastructure.service.utils.QueryBuilder;

public class RideProvider extends ContentProvider {
    private static final int RIDES_CODE = 200;
    private static final int RIDE_ID_CODE = 201;
    /**
     * Static, so the matcher is built once, before any call is routed.
     */
    private static final UriMatcher uriMatcher = buildUriMatcher();
    private RideDatabaseHelper database;

    /**
     * Build a {@link UriMatcher} that catches all {@link Uri} variations supported
     * by this {@link ContentProvider}.
     */
    private static UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = RideContract.AUTHORITY;

        matcher.addURI(authority, "rides", RIDES_CODE);
        // # matches only digits, so parseRideId on a matched single-row URI never sees a
        // non-numeric segment.
        matcher.addURI(authority, "rides/#", RIDE_ID_CODE);

        return matcher;
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper. The database file is opened on the first getReadableDatabase or
        // getWritableDatabase call.
        database = new RideDatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        switch (uriMatcher.match(uri)) {
            case RIDES_CODE:
                return RideContract.RideTable.CONTENT_TYPE_DIR;
            case RIDE_ID_CODE:
                return RideContract.RideTable.CONTENT_TYPE_ITEM;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        SQLiteDatabase sqLiteDatabase = database.getReadableDatabase();

        int match = uriMatcher.match(uri);
        Cursor cursor;
        QueryBuilder queryBuilder = new QueryBuilder();

        switch (match) {

            case RIDES_CODE:
                // Besides the table, the whole-table query maps BaseColumns._COUNT to count(*) in
                // the builder.
                queryBuilder.table(RideDatabaseHelper.Tables.RIDES_TABLE).map(BaseColumns._COUNT, "count(*)");
                break;
            case RIDE_ID_CODE:
                long rideId = RideContract.RideTable.parseRideId(uri);
                queryBuilder.table(RideDatabaseHelper.Tables.RIDES_TABLE).where(RideContract.RideTable._ID + " = ?", new String[]{String.valueOf(rideId)});
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // The caller's selection is added to the builder after the table and id filter set above.
        cursor = queryBuilder.where(selection, selectionArgs).query(sqLiteDatabase, false, projection, sortOrder, null);

        // Registers the cursor on this URI, so a change notified for it reaches the cursor's
        // observers.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();

        int match = uriMatcher.match(uri);

        long rideId;

        switch (match) {
            case RIDES_CODE:
                // insertOrThrow raises SQLException on a failed insert instead of returning -1. So
                // only a successful insert notifies observers and builds a URI.
                rideId = sqLiteDatabase.insertOrThrow(RideDatabaseHelper.Tables.RIDES_TABLE, null, contentValues);
                getContext().getContentResolver().notifyChange(uri, null, false);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        return RideContract.RideTable.buildUriForId(rideId);
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();

        QueryBuilder queryBuilder = buildQuery(uri);

        int rows = queryBuilder.where(selection, selectionArgs).delete(sqLiteDatabase);
        // Observers are notified only when at least one row actually changed.
        if (rows > 0) {
            getContext().getContentResolver().notifyChange(uri, null, false);
        }
        return rows;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String selection, @Nullable String[] selectionArgs) {
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();

        QueryBuilder queryBuilder = buildQuery(uri);

        int rows = queryBuilder.where(selection, selectionArgs).update(sqLiteDatabase, contentValues);
        if (rows > 0) {
            getContext().getContentResolver().notifyChange(uri, null, false);
        }
        return rows;
    }

    /**
     * Shared by delete and update. Whole-table URIs reach every row the selection allows, while
     * single-row URIs add the id filter. Unknown URIs throw before any write.
     */
    private QueryBuilder buildQuery(Uri uri) {
        QueryBuilder queryBuilder = new QueryBuilder();
        switch (uriMatcher.match(uri)) {
            case RIDES_CODE:
                return queryBuilder.table(RideDatabaseHelper.Tables.RIDES_TABLE);
            case RIDE_ID_CODE:
                long rideId = RideContract.RideTable.parseRideId(uri);
                return queryBuilder.table(RideDatabaseHelper.Tables.RIDES_TABLE).where(RideContract.RideTable._ID + " = ?", new String[]{String.valueOf(rideId)});
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }
}
