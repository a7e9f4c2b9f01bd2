/*
 * Creates and versions the SQLite file behind RideProvider, which holds the single rides table
 * built from RideContract's columns. SQLiteOpenHelper calls onCreate on first open and onUpgrade
 * when the stored version is lower than DATABASE_VERSION. Upgrading discards all stored rides and
 * rebuilds the table, so no data survives a schema change.
 */
package br.com.bravono.infrastructure.provider.ride;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.bravono.infrastructure.provider.ride.RideContract.RideColumns;

public class RideDatabaseHelper extends SQLiteOpenHelper {


    private static final String DATABASE_NAME = "ride.db";

    /**
     * Must be raised after changing the column list, otherwise an existing file keeps the old
     * table. Raising it also wipes every stored row through onUpgrade.
     */
    private static final int DATABASE_VERSION = 6;

    interface Tables {
        /**
         * Same name as RideContract's private TABLE_NAME, so both must change together.
         */
        String RIDES_TABLE = "rides";
    }

    public RideDatabaseHelper(Context context) {
        // A null CursorFactory means default cursors are used.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        createTables(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Drops the table whatever oldVersion was, so every upgrade path ends with the current
        // schema and an empty table.
        sqLiteDatabase.execSQL("DROP TABLE " + Tables.RIDES_TABLE);
        createTables(sqLiteDatabase);
    }


    private void createTables(SQLiteDatabase sqLiteDatabase) {
        // _ID is INTEGER PRIMARY KEY AUTOINCREMENT, so it aliases the rowid that insert returns
        // and ids of deleted rows are never reused. Flags such as IS_GUARANTEED_PRICE and
        // RIDE_PAY_PROCESSED are INTEGER, and money amounts are REAL. SQLite's type affinity still
        // lets any value type be stored in these columns.
        sqLiteDatabase.execSQL("CREATE TABLE " + Tables.RIDES_TABLE + " ("
                + RideContract.RideTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + RideColumns.RIDE_ID + " TEXT, "
                + RideColumns.IS_GUARANTEED_PRICE + " INTEGER, "
                + RideColumns.IS_CHARGE_TYPE + " TEXT, "

                + RideColumns.RIDE_PAY_METHOD + " TEXT, "
                + RideColumns.RIDE_PAY_VALUE + " REAL, "
                + RideColumns.RIDE_PAY_EXTRA_VALUE + " REAL, "
                + RideColumns.RIDE_PAY_EXTRA_VALUE_CATEGORY + " TEXT, "
                + RideColumns.RIDE_PAY_FINAL_VALUE + " REAL, "
                + RideColumns.RIDE_PAY_CSYMBOL + " TEXT, "
                + RideColumns.RIDE_PAY_PROCESSED + " INTEGER, "

                + RideColumns.RIDE_PAY_VOUCHER_CODE + " TEXT, "
                + RideColumns.RIDE_PAY_VOUCHER_DISC_TYPE + " TEXT, "
                + RideColumns.RIDE_PAY_VOUCHER_DISC_DISCOUNT + " TEXT, "
                + RideColumns.RIDE_PAY_VOUCHER_DISC_PROMOTION + " TEXT, "

                + RideColumns.RIDE_PAY_PROMOTION_NAME + " TEXT, "
                + RideColumns.RIDE_PAY_PROMOTION_CODE + " TEXT, "
                + RideColumns.RIDE_PAY_PROMOTION_AMOUNT + " REAL, "
                + RideColumns.RIDE_PAY_PROMOTION_FINAL_VALUE + " REAL, "

                + RideColumns.RIDE_DATE + " INTEGER, "
                + RideColumns.RIDE_DATE_MONTH + " INTEGER, "
                + RideColumns.RIDE_DATE_YEAR + " INTEGER, "

                + RideColumns.RIDE_RATING + " INTEGER, "

                + RideColumns.RIDE_DRIVE_NAME + " TEXT, "
                + RideColumns.RIDE_DRIVE_PHOTO + " TEXT, "
                + RideColumns.RIDE_DRIVE_PHONE + " TEXT, "
                + RideColumns.RIDE_DRIVE_CAR_MODEL + " TEXT, "
                + RideColumns.RIDE_DRIVE_CAR_COLOR + " TEXT, "
                + RideColumns.RIDE_DRIVE_CAR_BRAND + " TEXT, "
                + RideColumns.RIDE_DRIVE_LICENSE_PLATE + " TEXT, "

                + RideColumns.RIDE_ADDRESS_GEOHASH + " TEXT, "
                + RideColumns.RIDE_ADDRESS_NAME + " TEXT, "
                + RideColumns.RIDE_ADDRESS_STREET + " TEXT, "
                + RideColumns.RIDE_ADDRESS_NUMBER + " TEXT, "
                + RideColumns.RIDE_ADDRESS_REFERENCE + " TEXT,"
                + RideColumns.RIDE_ADDRESS_NEIGHBORHOOD + " TEXT,"
                + RideColumns.RIDE_ADDRESS_CITY + " TEXT,"
                + RideColumns.RIDE_ADDRESS_STATE + " TEXT,"
                + RideColumns.RIDE_ADDRESS_COUNTRY + " TEXT,"
                + RideColumns.RIDE_ADDRESS_TYPE + " TEXT,"

                + RideColumns.RIDE_DESTINATION_GEOHASH + " TEXT, "
                + RideColumns.RIDE_DESTINATION_STREET + " TEXT, "
                + RideColumns.RIDE_DESTINATION_NUMBER + " TEXT, "
                + RideColumns.RIDE_DESTINATION_REFERENCE + " TEXT "
                + ") ");
    }


}
