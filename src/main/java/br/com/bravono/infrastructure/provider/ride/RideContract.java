/*
 * Defines the names shared by the rides provider and its database: the authority and content URIs,
 * the column names, and helpers that build and read single-row URIs. RideProvider matches URIs on
 * the same rides path, and RideDatabaseHelper creates its table from these column constants.
 */
package br.com.bravono.infrastructure.provider.ride;

import android.net.Uri;
import android.provider.BaseColumns;

public class RideContract {
    public final static String AUTHORITY = "com.zebstudios.yaxi.ride";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Package-private, so outside code reaches these names through RideTable, which inherits them.
     * Each constant is the literal column name in the rides table.
     */
    interface RideColumns {
        String RIDE_ID = "ride_id";
        String IS_GUARANTEED_PRICE = "is_guaranteed_price";
        String IS_CHARGE_TYPE = "is_charge_type";

        String RIDE_PAY_METHOD = "ride_pay_method";
        String RIDE_PAY_VALUE = "ride_pay_value";
        String RIDE_PAY_EXTRA_VALUE = "ride_pay_extra_value";
        String RIDE_PAY_EXTRA_VALUE_CATEGORY = "ride_pay_extra_value_category";
        String RIDE_PAY_FINAL_VALUE = "ride_pay_final_value";
        String RIDE_PAY_CSYMBOL = "ride_pay_csymbol";
        String RIDE_PAY_PROCESSED = "ride_pay_processed";

        String RIDE_PAY_VOUCHER_CODE = "ride_pay_voucher_code";
        String RIDE_PAY_VOUCHER_DISC_TYPE = "ride_pay_voucher_disc_type";
        String RIDE_PAY_VOUCHER_DISC_DISCOUNT = "ride_pay_voucher_disc_discount";
        String RIDE_PAY_VOUCHER_DISC_PROMOTION = "ride_pay_voucher_disc_promotion";

        String RIDE_PAY_PROMOTION_NAME = "ride_pay_promotion_name";
        String RIDE_PAY_PROMOTION_CODE = "ride_pay_promotion_code";
        String RIDE_PAY_PROMOTION_AMOUNT = "ride_pay_promotion_amount";
        String RIDE_PAY_PROMOTION_FINAL_VALUE = "ride_pay_promotion_final_value";

        String RIDE_DATE = "ride_date";
        String RIDE_DATE_MONTH = "ride_date_month";
        String RIDE_DATE_YEAR = "ride_date_year";

        String RIDE_RATING = "ride_rating";

        /**
         * Driver and car columns, all stored as TEXT in the table.
         */
        String RIDE_DRIVE_NAME = "ride_drive_name";
        String RIDE_DRIVE_PHOTO = "ride_drive_photo";
        String RIDE_DRIVE_PHONE = "ride_drive_phone";
        String RIDE_DRIVE_CAR_MODEL = "ride_drive_car_model";
        String RIDE_DRIVE_CAR_COLOR = "ride_drive_car_color";
        String RIDE_DRIVE_CAR_BRAND = "ride_drive_car_brand";
        String RIDE_DRIVE_LICENSE_PLATE = "ride_drive_license_plate";


        String RIDE_ADDRESS_NAME = "ride_address_name";
        String RIDE_ADDRESS_STREET = "ride_address_street";
        String RIDE_ADDRESS_NUMBER = "ride_address_number";
        String RIDE_ADDRESS_GEOHASH = "ride_address_geohash";
        String RIDE_ADDRESS_REFERENCE = "ride_address_reference";
        String RIDE_ADDRESS_NEIGHBORHOOD = "ride_address_neighborhood";
        String RIDE_ADDRESS_CITY = "ride_address_city";
        String RIDE_ADDRESS_STATE = "ride_address_state";
        String RIDE_ADDRESS_COUNTRY = "ride_address_country";
        String RIDE_ADDRESS_TYPE = "ride_address_type";

        String RIDE_DESTINATION_GEOHASH = "ride_destination_geohash";
        String RIDE_DESTINATION_STREET = "ride_destination_street";
        String RIDE_DESTINATION_NUMBER = "ride_destination_number";
        String RIDE_DESTINATION_REFERENCE = "ride_destination_reference";
    }

    /**
     * Must match RideDatabaseHelper.Tables.RIDES_TABLE and the rides path in RideProvider's
     * matcher, or built URIs would not be recognised.
     */
    private final static String TABLE_NAME = "rides";

    public interface AllColumns {
        /**
         * Full projection, with _ID first. Every name here must exist in the CREATE TABLE
         * statement, since SQLite rejects a query that names a missing column. The order differs
         * slightly from the table's and only sets the cursor's column order.
         */
        String[] ALL_COLUMNS = {
                BaseColumns._ID,
                RideColumns.RIDE_ID,
                RideColumns.IS_GUARANTEED_PRICE,
                RideColumns.IS_CHARGE_TYPE,
                RideColumns.RIDE_PAY_METHOD,
                RideColumns.RIDE_PAY_VALUE,
                RideColumns.RIDE_PAY_EXTRA_VALUE,
                RideColumns.RIDE_PAY_EXTRA_VALUE_CATEGORY,
                RideColumns.RIDE_PAY_FINAL_VALUE,
                RideColumns.RIDE_PAY_CSYMBOL,
                RideColumns.RIDE_PAY_PROCESSED,
                RideColumns.RIDE_PAY_VOUCHER_CODE,
                RideColumns.RIDE_PAY_VOUCHER_DISC_TYPE,
                RideColumns.RIDE_PAY_VOUCHER_DISC_DISCOUNT,
                RideColumns.RIDE_PAY_VOUCHER_DISC_PROMOTION,

                RideColumns.RIDE_PAY_PROMOTION_NAME,
                RideColumns.RIDE_PAY_PROMOTION_CODE,
                RideColumns.RIDE_PAY_PROMOTION_AMOUNT,
                RideColumns.RIDE_PAY_PROMOTION_FINAL_VALUE,

                RideColumns.RIDE_DATE,
                RideColumns.RIDE_DATE_MONTH,
                RideColumns.RIDE_DATE_YEAR,

                RideColumns.RIDE_RATING,

                RideColumns.RIDE_DRIVE_NAME,
                RideColumns.RIDE_DRIVE_PHOTO,
                RideColumns.RIDE_DRIVE_PHONE,
                RideColumns.RIDE_DRIVE_CAR_MODEL,
                RideColumns.RIDE_DRIVE_CAR_COLOR,
                RideColumns.RIDE_DRIVE_CAR_BRAND,
                RideColumns.RIDE_DRIVE_LICENSE_PLATE,

                RideColumns.RIDE_ADDRESS_NAME,
                RideColumns.RIDE_ADDRESS_STREET,
                RideColumns.RIDE_ADDRESS_NUMBER,

                RideColumns.RIDE_ADDRESS_GEOHASH,
                RideColumns.RIDE_ADDRESS_REFERENCE,
                RideColumns.RIDE_ADDRESS_NEIGHBORHOOD,
                RideColumns.RIDE_ADDRESS_CITY,
                RideColumns.RIDE_ADDRESS_STATE,
                RideColumns.RIDE_ADDRESS_COUNTRY,
                RideColumns.RIDE_ADDRESS_TYPE,

                RideColumns.RIDE_DESTINATION_GEOHASH,
                RideColumns.RIDE_DESTINATION_STREET,
                RideColumns.RIDE_DESTINATION_NUMBER,
                RideColumns.RIDE_DESTINATION_REFERENCE
        };
    }

    /**
     * Inherits _ID and _COUNT from BaseColumns and the column names from RideColumns, so callers
     * can write RideTable.RIDE_ID and so on.
     */
    public static class RideTable implements BaseColumns, RideColumns {
        public static final Uri CONTENT_URI = RideContract.CONTENT_URI.buildUpon().appendPath(TABLE_NAME).build();
        /**
         * MIME types that RideProvider.getType returns for whole-table and single-row URIs
         * respectively.
         */
        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.bravono.ride.ride";
        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.bravono.ride.ride";

        /**
         * Private constructor, since the class only holds constants and static helpers.
         */
        private RideTable() {
        }


        public static Uri buildUriForId(long id) {
            return RideContract.RideTable.CONTENT_URI.buildUpon().appendPath(String.valueOf(id)).build();
        }

        public static long parseRideId(Uri uri) {
            return Long.parseLong(uri.getPathSegments().get(1));
        }
    }
}
