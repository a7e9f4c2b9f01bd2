/*
 * Gson model of one past ride: its id, creation time, the driver who accepted it, pickup and
 * destination addresses, star rating and payment details. Payment nests promotion and voucher
 * data, and the voucher nests its discount in turn, so each level can be null when the server
 * leaves that object out.
 */
package br.com.bravono.infrastructure.network.response.ride;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import br.com.bravono.infrastructure.network.response.driver.DriverProfile;
import br.com.bravono.infrastructure.network.response.location.AddressResponse;

public class RideHistoryItem {

    @SerializedName("_id")
    public String id;
    @SerializedName("info")
    public String info;
    @SerializedName("payment")
    public PaymentInfo payment;
    @SerializedName("created_at")
    public Date createdAt;
    @SerializedName("accepted_by")
    public DriverProfile acceptedBy;
    @SerializedName("address")
    public AddressResponse address;
    @SerializedName("destination")
    public AddressResponse destination;
    @SerializedName("rating")
    public Rating2 rating;
    /**
     * Primitive flags read as false when the key is absent, so a missing value looks the same as
     * an explicit false.
     */
    @SerializedName("is_guaranteed_price")
    public boolean isGuaranteedPrice;
    @SerializedName("charged_by")
    public String chargedBy;

    public static class Rating2 {

        @SerializedName("stars")
        public int stars;
    }

    public static class PaymentInfo {

        @SerializedName("pay_method")
        public String payMethod;
        @SerializedName("value")
        public String value;
        @SerializedName("extra_value")
        public String extraValue;
        @SerializedName("extra_value_description")
        public String extraValueDescription;
        @SerializedName("final_value")
        public String finalValue;
        @SerializedName("csymbol")
        public String currencySymbol;
        @SerializedName("promotion")
        public PromotionInfo promotion;
        @SerializedName("voucher")
        public VoucherInfo voucher;
        @SerializedName("processed")
        public boolean processed;
    }

    public static class PromotionInfo {

        @SerializedName("promotion_name")
        public String promotionName;
        @SerializedName("promo_id")
        public String promoId;
        /**
         * An absent amount reads as 0, which cannot be told apart from a real zero discount.
         */
        @SerializedName("discount_amount")
        public float discountAmount;
        @SerializedName("final_value")
        public float finalValue;
    }

    public static class VoucherInfo {

        @SerializedName("code")
        public String code;
        @SerializedName("discount")
        public DiscountInfo discount;
    }

    public static class DiscountInfo {

        @SerializedName("type")
        public String type;
        @SerializedName("discount")
        public String discount;
        @SerializedName("promotion_discount")
        public String promotionDiscount;

    }

}
