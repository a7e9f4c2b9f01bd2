/*
 * Holds how a ride is paid: the chosen payment method, an optional credit card and voucher, a tip,
 * and amounts with a currency symbol and a processed flag. Gson reads it from JSON through the
 * SerializedName keys, and it travels between Android components as a Parcelable. The method-type
 * checks feed the PIN and validity queries. setPaymentMethod and ensureValidPaymentMethod keep the
 * card consistent with the method: leaving the regular method drops the card, and a method that is
 * missing from an offered list is replaced by the list's first entry.
 */
package br.com.bravono.domain.ride.model;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.bravono.domain.helpers.VoucherUtilsKt;
import br.com.bravono.extension.StringExtensionsKt;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Payment implements Parcelable {

    /**
     * Amounts are stored as strings and this class never parses them, so any formatting or
     * arithmetic happens elsewhere.
     */
    @SerializedName("value")
    private String mValue;
    @SerializedName("extra_value")
    private String mExtraValue;
    @SerializedName("final_value")
    private String mFinalValue;
    @SerializedName("creditCard")
    private CreditCard mCreditCard;
    @SerializedName("voucher")
    private Voucher mVoucher;
    @SerializedName("payment_method")
    private PaymentMethod mPaymentMethod;
    /**
     * Whole-number tip; Request.buildParams sends it only when it is above zero.
     */
    @SerializedName("tip")
    private int mTip;
    @SerializedName("csymbol")
    private String mCurrencySymbol;
    @SerializedName("processed")
    private boolean mProcessed;

    public Payment() {
    }

    /**
     * Leaves the amount strings and the currency symbol null, and processed false.
     */
    public Payment(CreditCard creditCard, Voucher voucher, PaymentMethod paymentMethod, int tip) {
        mCreditCard = creditCard;
        mVoucher = voucher;
        mPaymentMethod = paymentMethod;
        mTip = tip;
    }

    public Payment(PaymentMethod paymentMethod) {
        mPaymentMethod = paymentMethod;
    }

    public Payment(CreditCard creditCard, Voucher voucher, PaymentMethod paymentMethod, String value, String extraValue, String finalValue, String currencySymbol, boolean processed, int tip) {
        mCreditCard = creditCard;
        mVoucher = voucher;
        mPaymentMethod = paymentMethod;
        mValue = value;
        mExtraValue = extraValue;
        mFinalValue = finalValue;
        mCurrencySymbol = currencySymbol;
        mProcessed = processed;
        mTip = tip;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    protected Payment(Parcel in) {
        mCreditCard = in.readParcelable(CreditCard.class.getClassLoader());
        mVoucher = in.readParcelable(Voucher.class.getClassLoader());
        mPaymentMethod = in.readParcelable(PaymentMethod.class.getClassLoader());
        mValue = in.readString();
        mExtraValue = in.readString();
        mFinalValue = in.readString();
        mCurrencySymbol = in.readString();
        mProcessed = in.readByte() != 0;
        mTip = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mCreditCard, flags);
        dest.writeParcelable(mVoucher, flags);
        dest.writeParcelable(mPaymentMethod, flags);
        dest.writeString(mValue);
        dest.writeString(mExtraValue);
        dest.writeString(mFinalValue);
        dest.writeString(mCurrencySymbol);
        // processed is written as byte 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (mProcessed ? 1 : 0));
        dest.writeInt(mTip);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };

    public CreditCard getCreditCard() {
        return mCreditCard;
    }

    public Voucher getVoucher() {
        return mVoucher;
    }

    public PaymentMethod getPaymentMethod() {
        return mPaymentMethod;
    }

    public int getTip() {
        return mTip;
    }

    public String getValue() {
        return mValue;
    }

    public String getExtraValue() {
        return mExtraValue;
    }

    public String getFinalValue() {
        return mFinalValue;
    }

    public String getCurrencySymbol() {
        return mCurrencySymbol;
    }

    public boolean isProcessed() {
        return mProcessed;
    }

    public void setCreditCard(CreditCard creditCard) {
        mCreditCard = creditCard;
    }

    public void setVoucher(Voucher voucher) {
        mVoucher = voucher;
    }

    public void setTip(int tip) {
        mTip = tip;
    }

    /**
     * False when no method is set. A method that is set must have a non-null type, because equals
     * is called on that type.
     */
    public boolean isCorporate() {
        return getPaymentMethod() != null
                && getPaymentMethod().getType().equals(PaymentMethodType.CORPORATE);
    }

    public boolean isRegular() {
        return getPaymentMethod() != null
                && getPaymentMethod().getType().equals(PaymentMethodType.REGULAR);
    }

    /**
     * Corporate rides are confirmed to the driver with the customer's PIN.
     */
    public boolean requiresPin() {
        return isCorporate();
    }

    /**
     * A card payment made through the app is confirmed with the customer's PIN.
     */
    public boolean requiresCardPin() {
        return isRegular() && hasValidCreditCard();
    }

    /**
     * A voucher counts only when it is present, enabled and has a non-empty code;
     * Request.buildParams sends the code only in that case.
     */
    public boolean hasValidVoucher() {
        return getVoucher() != null && getVoucher().isEnabled()
                && StringExtensionsKt.isNotEmpty(getVoucher().getCode());
    }

    public void resetCreditCard(CreditCard creditCard) {
        mCreditCard = creditCard;
    }

    /**
     * The card check must run before mPaymentMethod is replaced, because isRegular reads the old
     * method. For example, switching from regular to corporate clears the card, while regular to
     * regular keeps it. When a regular method is already set, a null argument fails on getType.
     */
    public void setPaymentMethod(PaymentMethod paymentMethod) {
        // A card only belongs to the regular payment method
        if (isRegular() && !PaymentMethodType.REGULAR.equals(paymentMethod.getType())) {
            mCreditCard = null;
        }
        mPaymentMethod = paymentMethod;
        VoucherUtilsKt.allowedToBeUsedWith(getVoucher(), paymentMethod);
    }

    public void updateVoucherService(Service service) {
        VoucherUtilsKt.setEnableOrDisabledBy(getVoucher(), service);
    }

    /**
     * A null or empty list leaves the method unchanged. Otherwise membership is tested with
     * PaymentMethod.equals. If the current method, including a null one, is absent, the first
     * offered method is applied through setPaymentMethod, so a regular card is dropped when that
     * entry is not regular. Example: regular with a card, offered [corporate], becomes corporate
     * with no card.
     */
    public void ensureValidPaymentMethod(List<PaymentMethod> paymentMethods) {
        if (paymentMethods == null || paymentMethods.isEmpty()) {
            return;
        }

        if (!paymentMethods.contains(getPaymentMethod())) {
            setPaymentMethod(paymentMethods.get(0));
        }
    }

    /**
     * Requires a card object whose id is non-empty; requiresCardPin builds on this check.
     */
    public boolean hasValidCreditCard() {
        return getCreditCard() != null && StringExtensionsKt.isNotEmpty(getCreditCard().getId());
    }
}
