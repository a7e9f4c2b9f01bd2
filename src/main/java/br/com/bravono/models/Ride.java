/*
 * Holds one ride's record (id, payment with optional voucher and promotion, pickup and destination
 * addresses, driver with car, rating, charge type and fixed-price flag) and moves it between three
 * forms: Gson JSON via the @SerializedName keys, flat SQLite rows via toContentValues and the
 * Cursor constructor, and Android Parcels via writeToParcel and the Parcel constructors. The
 * database form flattens nested objects into prefixed columns. The Cursor constructor rebuilds a
 * nested group only when that group's key column (pay method, voucher code, promotion code,
 * geohash or driver name) passes isFilled. Each nested class writes and reads its own Parcel
 * fields in one fixed order. Constructors taking RideHistoryItem types copy a network history item
 * into these classes.
 */
package br.com.bravono.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.bravono.domain.location.model.Address;
import br.com.bravono.extension.GeoExtensions;
import br.com.bravono.infrastructure.network.response.ride.RideHistoryItem;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import static br.com.bravono.extension.StringExtensionsKt.isFilled;

/**
 * Fields are public and set directly by Gson, by the Cursor and Parcel constructors and by
 * callers; the no-argument constructor leaves every field null or false.
 */
public class Ride implements Parcelable {

    @SerializedName("_id")
    public String rideId;
    @SerializedName("rating")
    public Rating rating;
    @SerializedName("info")
    public String info;
    @SerializedName("payment")
    public Payment payment;
    @SerializedName("created_at")
    public Date createdAt; //Atualiza em Ride.toContentValues() e new Ride(Cursor) também
    @SerializedName("address")
    public Address address;
    @SerializedName("destination")
    public Address destination;
    @SerializedName("accepted_by")
    public Driver driver;

    public ChargeType chargeType;
    public boolean guaranteedPrice;

    public Ride() {
    }

    /**
     * Builds the same row as toContentValues and adds integer month and year columns. Both
     * arguments must be decimal strings, since Integer.parseInt throws NumberFormatException
     * otherwise; a month of "07" is stored as 7.
     */
    public ContentValues toContentValuesWithDate(String month, String year) {
        ContentValues values = toContentValues();
        values.put("ride_date_month", Integer.parseInt(month));
        values.put("ride_date_year", Integer.parseInt(year));
        return values;
    }

    /**
     * Flattens the ride into one row keyed by column name. When a nested group is null its columns
     * are left out of the values rather than set to null. info is not written, so it does not
     * survive a database round trip.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("ride_id", rideId);

        // The flag is always written, true or false. The charge type column is added only when an
        // enum is set, and it stores name() so that ChargeType.valueOf in the Cursor constructor
        // can map it back.
        boolean isEasyCall = this.guaranteedPrice;
        String chargeType = null;
        if (this.chargeType != null) {
            chargeType = this.chargeType.name();
        }
        values.put("is_guaranteed_price", isEasyCall);
        if (chargeType != null) values.put("is_charge_type", chargeType);

        if (payment != null) {
            values.put("ride_pay_method", payment.payMethod);
            // Both amounts are parsed from strings only for processed payments. For those, value
            // and finalValue must be text Float.parseFloat accepts: null throws, and so does a
            // decimal comma such as "10,50".
            if (payment.processed) {
                values.put("ride_pay_value", Float.parseFloat(payment.value));
                values.put("ride_pay_final_value", Float.parseFloat(payment.finalValue));
            }
            if (isFilled(payment.extraValueDescription)) values.put("ride_pay_extra_value_category", payment.extraValueDescription);
            values.put("ride_pay_csymbol", payment.currencySymbol);
            // Stored as 1 or 0; the Cursor constructor treats only 1 as true.
            values.put("ride_pay_processed", payment.processed ? 1 : 0);
            values.put("ride_pay_extra_value", payment.extraValue);

            // The voucher code is written whenever a voucher exists, but the discount columns are
            // written only when that voucher also has a discount.
            if (payment.voucher != null) {
                values.put("ride_pay_voucher_code", payment.voucher.code);

                if (payment.voucher.discount != null) {
                    values.put("ride_pay_voucher_disc_type", payment.voucher.discount.type);
                    values.put("ride_pay_voucher_disc_discount", payment.voucher.discount.discount);
                    values.put("ride_pay_voucher_disc_promotion", payment.voucher.discount.promotionDiscount);
                }
            }

            if (payment.promotion != null) {
                values.put("ride_pay_promotion_name", payment.promotion.promotionName);
                values.put("ride_pay_promotion_code", payment.promotion.promoId);
                values.put("ride_pay_promotion_amount", payment.promotion.discountAmount);
                values.put("ride_pay_promotion_final_value", payment.promotion.finalValue);
            }
        }

        // createdAt is dereferenced without a check, so it must be set before this call. The
        // column holds epoch milliseconds from Date.getTime().
        values.put("ride_date", createdAt.getTime());

        // The stars column is written only when a Rating is present.
        if (rating != null) {
            values.put("ride_rating", rating.stars);
        }

        if (driver != null) {
            values.put("ride_drive_name", driver.name);
            values.put("ride_drive_photo", driver.photo);
            values.put("ride_drive_phone", driver.phone);

            // The car columns are added only when the driver returns a non-null car.
            DriverCar driverCar = driver.getCar();
            if (driverCar != null) {
                values.put("ride_drive_car_model", driverCar.model);
                values.put("ride_drive_car_color", driverCar.color);
                values.put("ride_drive_car_brand", driverCar.brand);
                values.put("ride_drive_license_plate", driverCar.licensePlate);
            }
        }

        // An address group is written only when its geohash passes isFilled. The Cursor
        // constructor checks that same geohash before restoring any address field, so other fields
        // saved without a geohash would be dropped on read.
        if (address != null && isFilled(address.getGeohash())) {
            values.put("ride_address_geohash", address.getGeohash());
            values.put("ride_address_name", address.getName());
            values.put("ride_address_street", address.getStreet());
            values.put("ride_address_number", address.getNumber());
            values.put("ride_address_reference", address.getReference());
            values.put("ride_address_neighborhood", address.getNeighborhood());
            values.put("ride_address_city", address.getCity());
            values.put("ride_address_state", address.getState());
            values.put("ride_address_country", address.getCountry());
            values.put("ride_address_type", address.getType());
        }

        // For the destination only the geohash, street, number and reference are stored, so its
        // name, city and other Address fields are lost on a database round trip.
        if (destination != null && isFilled(destination.getGeohash())) {
            values.put("ride_destination_geohash", destination.getGeohash());
            values.put("ride_destination_street", destination.getStreet());
            values.put("ride_destination_number", destination.getNumber());
            values.put("ride_destination_reference", destination.getReference());
        }

        return values;
    }

    /**
     * Rebuilds a ride from a row written by toContentValues. The cursor must already sit on a row,
     * and its projection must hold every column read here, because the index from getColumnIndex
     * is passed on unchecked.
     */
    public Ride(Cursor cursor) {
        rideId = getString(cursor, "ride_id");

        boolean isFixedRide = getInt(cursor, "is_guaranteed_price") == 1;
        String chargeType = getString(cursor, "is_charge_type");
        guaranteedPrice = isFixedRide;
        // valueOf throws IllegalArgumentException if the stored text is not the name of a
        // ChargeType constant.
        if (chargeType != null) this.chargeType = ChargeType.valueOf(chargeType);

        createdAt = new Date(getLong(cursor, "ride_date"));

        // Unlike the other groups, a Rating is always created, even for rows that were written
        // while rating was null.
        rating = new Rating();
        rating.stars = getInt(cursor, "ride_rating");

        String rpPayMethod = getString(cursor, "ride_pay_method");
        if (isFilled(rpPayMethod)) {
            Payment payment = new Payment();
            payment.payMethod = rpPayMethod;
            payment.currencySymbol = getString(cursor, "ride_pay_csymbol");
            // Amounts come back as floats turned into strings, so a stored "12" returns as "12.0"
            // and "10.50" as "10.5".
            payment.value = String.valueOf(getFloat(cursor, "ride_pay_value"));
            payment.finalValue = String.valueOf(getFloat(cursor, "ride_pay_final_value"));
            payment.processed = getInt(cursor, "ride_pay_processed") == 1;
            payment.extraValue = getString(cursor, "ride_pay_extra_value");
            payment.extraValueDescription = getString(cursor, "ride_pay_extra_value_category");
            this.payment = payment;
        }

        // The voucher and its Discount are rebuilt whenever the code passes isFilled; a Discount
        // is created even when the discount columns are empty.
        String rpVoucherCode = getString(cursor, "ride_pay_voucher_code");
        if (isFilled(rpVoucherCode)) {
            Voucher voucher = new Voucher();
            Discount discount = new Discount();

            voucher.code = rpVoucherCode;

            discount.type = getString(cursor, "ride_pay_voucher_disc_type");
            discount.discount = getString(cursor, "ride_pay_voucher_disc_discount");
            discount.promotionDiscount = getString(cursor, "ride_pay_voucher_disc_promotion");

            voucher.discount = discount;

            // The voucher is kept only if a payment was restored above. When no pay method was
            // stored, payment is null and the voucher is dropped.
            if (payment != null) payment.voucher = voucher;
        }

        String rpPromotionCode = getString(cursor, "ride_pay_promotion_code");
        if (isFilled(rpPromotionCode)) {
            Promotion promotion = new Promotion();
            promotion.promotionName = getString(cursor, "ride_pay_promotion_name");
            promotion.promoId = rpPromotionCode;
            promotion.discountAmount = getFloat(cursor, "ride_pay_promotion_amount");
            promotion.finalValue = getFloat(cursor, "ride_pay_promotion_final_value");
            // The same rule as for the voucher applies: without a restored payment the promotion
            // is not kept.
            if (payment != null) payment.promotion = promotion;
        }

        String rideAddressGeohash = getString(cursor, "ride_address_geohash");
        if (isFilled(rideAddressGeohash)) {
            Address address = new Address();
            address.setGeohash(rideAddressGeohash);
            // Only the pickup address gets a position, derived from its geohash by
            // GeoExtensions.toPosition. The destination below keeps only the geohash.
            address.setPosition(GeoExtensions.toPosition(rideAddressGeohash));
            address.setName(getString(cursor, "ride_address_name"));
            address.setStreet(getString(cursor, "ride_address_street"));
            address.setNumber(getString(cursor, "ride_address_number"));
            address.setReference(getString(cursor, "ride_address_reference"));
            address.setNeighborhood(getString(cursor, "ride_address_neighborhood"));
            address.setCity(getString(cursor, "ride_address_city"));
            address.setState(getString(cursor, "ride_address_state"));
            address.setCountry(getString(cursor, "ride_address_country"));
            address.setType(getString(cursor, "ride_address_type"));
            this.address = address;
        }

        String rideDestinationGeohash = getString(cursor, "ride_destination_geohash");
        if (isFilled(rideDestinationGeohash)) {
            Address address = new Address();
            address.setGeohash(rideDestinationGeohash);
            address.setStreet(getString(cursor, "ride_destination_street"));
            address.setNumber(getString(cursor, "ride_destination_number"));
            address.setReference(getString(cursor, "ride_destination_reference"));
            this.destination = address;
        }

        String rideDriveName = getString(cursor, "ride_drive_name");
        if (isFilled(rideDriveName)) {
            Driver driver = new Driver();
            driver.name = rideDriveName;
            driver.photo = getString(cursor, "ride_drive_photo");
            driver.phone = getString(cursor, "ride_drive_phone");

            // A DriverCar is always built and set on a restored driver, even when every car column
            // was empty.
            DriverCar driverCar = new DriverCar();
            driverCar.licensePlate = getString(cursor, "ride_drive_license_plate");
            driverCar.model = getString(cursor, "ride_drive_car_model");
            driverCar.brand = getString(cursor, "ride_drive_car_brand");
            driverCar.color = getString(cursor, "ride_drive_car_color");

            driver.setCar(driverCar);
            this.driver = driver;
        }
    }

    /**
     * These helpers look a column up by name and return whatever the matching Cursor getter gives
     * for that index.
     */
    private static String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    private static int getInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndex(column));
    }

    private static long getLong(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndex(column));
    }

    private static float getFloat(Cursor cursor, String column) {
        return cursor.getFloat(cursor.getColumnIndex(column));
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one by one.
     * Adding, removing or reordering a field here needs the same change there, or later reads get
     * misaligned values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rideId);
        dest.writeString(this.info);
        dest.writeParcelable(this.payment, flags);
        // A null createdAt is written as -1 and read back as null. A Date exactly one millisecond
        // before the epoch would therefore also come back as null.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
        dest.writeParcelable(this.driver, flags);
        dest.writeParcelable(this.address, flags);
        dest.writeParcelable(this.destination, flags);
        dest.writeParcelable(this.rating, flags);
        // The charge type travels as its name, or as null, to match the null check in the
        // constructor.
        dest.writeString(this.chargeType != null ? this.chargeType.name() : null);
        dest.writeByte(this.guaranteedPrice ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order that writeToParcel wrote. Each nested readParcelable is given
     * that class's class loader so the nested type can be resolved.
     */
    protected Ride(Parcel in) {
        this.rideId = in.readString();
        this.info = in.readString();
        this.payment = in.readParcelable(Payment.class.getClassLoader());
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        this.driver = in.readParcelable(Driver.class.getClassLoader());
        this.address = in.readParcelable(Address.class.getClassLoader());
        this.destination = in.readParcelable(Address.class.getClassLoader());
        this.rating = in.readParcelable(Rating.class.getClassLoader());
        String tmpChargeType = in.readString();
        this.chargeType = tmpChargeType == null ? null : ChargeType.valueOf(tmpChargeType);
        this.guaranteedPrice = in.readByte() != 0;
    }

    /**
     * Parcel uses this to rebuild a Ride or to allocate an array of them; newArray only allocates
     * null slots.
     */
    public static final Creator<Ride> CREATOR = new Creator<Ride>() {
        @Override
        public Ride createFromParcel(Parcel source) {
            return new Ride(source);
        }

        @Override
        public Ride[] newArray(int size) {
            return new Ride[size];
        }
    };

    /**
     * 0 means the parcel carries no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Holds only a star count, which the database stores in ride_rating.
     */
    public static class Rating implements Parcelable {

        @SerializedName("stars")
        public int stars;

        public Rating() {
        }

        /**
         * Copies the star count from a history item's rating.
         */
        public Rating(RideHistoryItem.Rating2 ratingNew) {
            this.stars = ratingNew.stars;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.stars);
        }

        protected Rating(Parcel in) {
            this.stars = in.readInt();
        }

        public static final Creator<Rating> CREATOR = new Creator<Rating>() {
            @Override
            public Rating createFromParcel(Parcel source) {
                return new Rating(source);
            }

            @Override
            public Rating[] newArray(int size) {
                return new Rating[size];
            }
        };
    }

    /**
     * The amounts value, finalValue and extraValue are kept as strings as received. Only
     * toContentValues parses value and finalValue as floats.
     */
    public static class Payment implements Parcelable {

        @SerializedName("csymbol")
        public String currencySymbol;
        @SerializedName("pay_method")
        public String payMethod;
        @SerializedName("value")
        public String value;
        @SerializedName("final_value")
        public String finalValue;
        @SerializedName("processed")
        public boolean processed;
        @SerializedName("extra_value")
        public String extraValue;
        @SerializedName("extra_value_description")
        public String extraValueDescription;
        @SerializedName("voucher")
        public Voucher voucher;
        @SerializedName("promotion")
        public Promotion promotion;

        public Payment() {
        }

        /**
         * Copies a history item's payment. Voucher and promotion are converted into this file's
         * types only when present, so absent ones stay null.
         */
        public Payment(RideHistoryItem.PaymentInfo paymentNew) {
            this.payMethod = paymentNew.payMethod;
            this.value = paymentNew.value;
            this.extraValue = paymentNew.extraValue;
            this.extraValueDescription = paymentNew.extraValueDescription;
            this.finalValue = paymentNew.finalValue;
            this.processed = paymentNew.processed;
            this.currencySymbol = paymentNew.currencySymbol;

            if (paymentNew.voucher != null) {
                this.voucher = new Voucher(paymentNew.voucher);
            }

            if (paymentNew.promotion != null) {
                this.promotion = new Promotion(paymentNew.promotion);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Promotion is written before voucher, and the Parcel constructor reads them in that same
         * order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.payMethod);
            dest.writeString(this.value);
            dest.writeString(this.extraValue);
            dest.writeString(this.extraValueDescription);
            dest.writeString(this.finalValue);
            dest.writeString(this.currencySymbol);
            dest.writeByte(this.processed ? (byte) 1 : (byte) 0);
            dest.writeParcelable(this.promotion, flags);
            dest.writeParcelable(this.voucher, flags);
        }

        protected Payment(Parcel in) {
            this.payMethod = in.readString();
            this.value = in.readString();
            this.extraValue = in.readString();
            this.extraValueDescription = in.readString();
            this.finalValue = in.readString();
            this.currencySymbol = in.readString();
            this.processed = in.readByte() != 0;
            this.promotion = in.readParcelable(Promotion.class.getClassLoader());
            this.voucher = in.readParcelable(Voucher.class.getClassLoader());
        }

        public static final Creator<Payment> CREATOR = new Creator<Payment>() {
            @Override
            public Payment createFromParcel(Parcel source) {
                return new Payment(source);
            }

            @Override
            public Payment[] newArray(int size) {
                return new Payment[size];
            }
        };
    }

    /**
     * Unlike in Payment, the amounts here are floats, and they go into the float columns
     * ride_pay_promotion_amount and ride_pay_promotion_final_value.
     */
    public static class Promotion implements Parcelable {
        @SerializedName("promotion_name")
        public String promotionName;
        @SerializedName("promo_id")
        public String promoId;
        @SerializedName("discount_amount")
        public float discountAmount;
        @SerializedName("final_value")
        public float finalValue;

        public Promotion() {
        }

        /**
         * Copies all four fields from a history item's promotion.
         */
        public Promotion(RideHistoryItem.PromotionInfo promotionNew) {
            this.promotionName = promotionNew.promotionName;
            this.promoId = promotionNew.promoId;
            this.discountAmount = promotionNew.discountAmount;
            this.finalValue = promotionNew.finalValue;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.promotionName);
            dest.writeString(this.promoId);
            dest.writeFloat(this.discountAmount);
            dest.writeFloat(this.finalValue);
        }

        protected Promotion(Parcel in) {
            this.promotionName = in.readString();
            this.promoId = in.readString();
            this.discountAmount = in.readFloat();
            this.finalValue = in.readFloat();
        }

        public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
            @Override
            public Promotion createFromParcel(Parcel source) {
                return new Promotion(source);
            }

            @Override
            public Promotion[] newArray(int size) {
                return new Promotion[size];
            }
        };
    }

    /**
     * A code plus an optional discount. In the database the code column decides whether a voucher
     * is restored at all.
     */
    public static class Voucher implements Parcelable {

        @SerializedName("code")
        public String code;
        @SerializedName("discount")
        public Discount discount;

        public Voucher() {
        }

        /**
         * Converts the nested discount only when the history item has one; otherwise discount
         * stays null.
         */
        public Voucher(RideHistoryItem.VoucherInfo voucherNew) {
            this.code = voucherNew.code;

            if (voucherNew.discount != null) {
                this.discount = new Discount(voucherNew.discount);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.code);
            dest.writeParcelable(this.discount, flags);
        }

        /**
         * Reads the code and then the discount, in the order writeToParcel wrote them.
         */
        protected Voucher(Parcel in) {
            this.code = in.readString();
            this.discount = in.readParcelable(Discount.class.getClassLoader());
        }

        public static final Creator<Voucher> CREATOR = new Creator<Voucher>() {
            @Override
            public Voucher createFromParcel(Parcel source) {
                return new Voucher(source);
            }

            @Override
            public Voucher[] newArray(int size) {
                return new Voucher[size];
            }
        };
    }

    /**
     * All three fields are strings kept as received, and they are stored and restored as text
     * without parsing.
     */
    public static class Discount implements Parcelable {

        @SerializedName("type")
        public String type;
        @SerializedName("discount")
        public String discount;
        @SerializedName("promotion_discount")
        public String promotionDiscount;

        public Discount() {
        }

        public Discount(RideHistoryItem.DiscountInfo discountNew) {
            this.type = discountNew.type;
            this.discount = discountNew.discount;
            this.promotionDiscount = discountNew.promotionDiscount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type);
            dest.writeString(this.discount);
            dest.writeString(this.promotionDiscount);
        }

        /**
         * Reads back in the same order as writeToParcel: type, discount, promotionDiscount.
         */
        protected Discount(Parcel in) {
            this.type = in.readString();
            this.discount = in.readString();
            this.promotionDiscount = in.readString();
        }

        /**
         * This follows the same pattern as the other CREATORs: createFromParcel hands off to the
         * Parcel constructor.
         */
        public static final Creator<Discount> CREATOR = new Creator<Discount>() {
            @Override
            public Discount createFromParcel(Parcel source) {
                return new Discount(source);
            }

            @Override
            public Discount[] newArray(int size) {
                return new Discount[size];
            }
        };
    }
}
