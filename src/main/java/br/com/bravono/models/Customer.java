/*
 * Represents the customer: identity, contact details and session token, ride and area state,
 * corporate limit data, cards and favorite addresses. Instances come from Gson, from a profile
 * response or from a Parcel. From these fields the class derives an email hash, a hashed signature
 * string and a display text for the corporate balance. A separate app-wide flag for showing black
 * cars lives in default shared preferences, not in an instance.
 */
package br.com.bravono.models;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import br.com.bravono.application.EasyApp;
import br.com.bravono.domain.config.model.Area;
import br.com.bravono.domain.config.service.AreaService;
import br.com.bravono.domain.location.model.FavoriteAddress;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.database.model.CreditCardRecord;
import br.com.bravono.infrastructure.network.response.customer.CustomerProfile;
import br.com.bravono.infrastructure.service.utils.AppVersionProvider;
import br.com.bravono.infrastructure.service.utils.CryptoUtils;
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;

import com.google.gson.annotations.SerializedName;
import com.zebstudios.yaxi.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.Objects;

public class Customer implements Parcelable {
  /**
   * Values compared against corporateLimitType by isLimitType to decide how
   * getCorporateBalanceText presents the balance.
   */
  public static final String LIMIT_UNLIMITED = "unlimited";
  public static final String LIMIT_VALUE = "value";
  public static final String LIMIT_QUANTITY = "quantity";
  public static final String LIMIT_NOT_SPECIFIED = "not-specified";

  @SerializedName("id")
  public String id;

  @SerializedName("name")
  public String name;

  @SerializedName("email")
  public String email;

  @SerializedName("pin")
  public String pin;

  @SerializedName("password")
  public String password;

  @SerializedName("phone")
  public String phone;

  @SerializedName("phoneDdi")
  public String phoneDdi;

  @SerializedName("phoneNumber")
  public String phoneNumber;

  @SerializedName("token")
  public String token;

  @SerializedName("countryCode")
  public String countryCode;

  @SerializedName("isPhoneVerified")
  public boolean isPhoneVerified;

  @SerializedName("isCorporate")
  public boolean isCorporate;

  @SerializedName("currentRideId")
  public String currentRideId;

  @SerializedName("currentRideGeohash")
  public String currentRideGeohash;

  @SerializedName("lastEnteredArea")
  public String lastEnteredArea;

  @SerializedName("googleMapsClientId")
  public String googleMapsClientId;

  /**
   * Neither constructor sets creditCards, but it does take part in equals and hashCode.
   */
  public List<CreditCardRecord> creditCards;

  @SerializedName("favoritesAddresses")
  public List<FavoriteAddress> favoriteAddresses;

  @SerializedName("isPreSignup")
  public boolean isPreSignup;

  @SerializedName("corporateLimitType")
  public String corporateLimitType;

  @SerializedName("corporateLimitBalance")
  public String corporateLimitBalance;

  @SerializedName("hasSocialLogin")
  public boolean hasSocialLogin;

  @SerializedName("photoUrl")
  public String photoUrl;

  @SerializedName("referralCode")
  public String referralCode;

  @SerializedName("language")
  public String language;

  @SerializedName("createdAt")
  public String createdAt;

  @SerializedName("status")
  public String status;

  @SerializedName("syncedValue")
  public String syncedValue;

  public Customer() {
  }

  /**
   * Copies only the profile's identity, contact, session and flag values. token comes from
   * sessionToken and countryCode from country. Password, ride, area, corporate limit and list
   * fields stay null or false.
   */
  public Customer(final CustomerProfile profileInfo) {
    this.id = profileInfo.id;
    this.name = profileInfo.name;
    this.email = profileInfo.email;
    this.pin = profileInfo.pin;
    this.phone = profileInfo.phone;
    this.phoneDdi = profileInfo.phoneDdi;
    this.phoneNumber = profileInfo.phoneNumber;
    this.token = profileInfo.sessionToken;
    this.countryCode = profileInfo.country;
    this.isPhoneVerified = profileInfo.isPv;
    this.isCorporate = profileInfo.isCorp;
    this.hasSocialLogin = profileInfo.hasSocialId;
  }

  /**
   * The flag is stored app-wide under blackCarShow, not per customer. apply writes to disk
   * asynchronously but updates memory at once, so isBlackCarShow sees the new value right away.
   */
  public static void setBlackCarShow(boolean blackCarShow) {
    final SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(EasyApp.getInstance()).edit();
    prefs.putBoolean("blackCarShow", blackCarShow);
    prefs.apply();
  }

  /**
   * Returns true until the flag has been stored as false.
   */
  public static boolean isBlackCarShow() {
    return PreferenceManager.getDefaultSharedPreferences(EasyApp.getInstance()).getBoolean("blackCarShow", true);
  }

  public boolean hasToken() {
    return StringExtensionsKt.isNotNullOrEmpty(this.token);
  }

  /** A customer is logged in while it holds a session token. */
  public boolean isLoggedIn() {
    return hasToken();
  }

  /**
   * Hashes the email's bytes, in the platform default charset, with MD5 and prints the digest as
   * lowercase hex. BigInteger drops leading zeros, so a digest whose first byte is 0x0f yields 31
   * hex digits instead of 32. A null email or any failure gives an empty string.
   */
  @NonNull
  public String emailHash() {
    if (this.email == null) {
      return "";
    }

    try {
      final MessageDigest md = MessageDigest.getInstance("MD5");
      md.reset();
      md.update(this.email.getBytes());
      final byte[] digest = md.digest();
      final BigInteger bigInt = new BigInteger(1, digest);

      return bigInt.toString(16);
    } catch (final Exception e) {
      return "";
    }
  }

  /** The MD5 of the email, as the tracking events take it. */
  @NonNull
  public String getMd5Email() {
    return emailHash();
  }

  /**
   * Joins name, password, email, phone, countryCode and the phone-verified flag with ~ in that
   * order, e.g. name~pw~mail~123~BR~1, and returns CryptoUtils.hash of that text. A null field
   * appears as the word null, and changing any value or the order changes the result.
   */
  public String computeSignature() {
    final String signatureString = new StringBuilder()
        .append(this.name)
        .append("~")
        .append(this.password)
        .append("~")
        .append(this.email)
        .append("~")
        .append(this.phone)
        .append("~")
        .append(countryCode)
        .append("~")
        .append(isPhoneVerified ? "1" : "0")
        .toString();

    return CryptoUtils.hash(signatureString);
  }

  public boolean hasPin() {
    return !TextUtils.isEmpty(this.pin);
  }

  /**
   * False for a null or empty type, so a null corporateLimitType never matches. Otherwise this is
   * an exact, case-sensitive comparison.
   */
  public boolean isLimitType(@Nullable final String type) {
    return !StringExtensionsKt.isNullOrEmpty(type) && type.equals(this.corporateLimitType);
  }

  /**
   * Returns null unless the customer is corporate, the limit type is not not-specified and a
   * balance is present. Unlimited shows a fixed string. Value parses the balance as a number and
   * formats it with the current area's rules. Every other type, null included, shows the balance
   * followed by the rides string. For example, type quantity with balance 3 gives the
   * current_balance string, then ": ", then "3 " and the rides string.
   */
  @Nullable
  public String getCorporateBalanceText() {
    if (this.isCorporate && !this.isLimitType(LIMIT_NOT_SPECIFIED) && !StringExtensionsKt.isNullOrEmpty(this.corporateLimitBalance)) {
      final EasyApp app = EasyApp.getInstance();
      final String balanceText;

      if (isLimitType(LIMIT_UNLIMITED)) {
        balanceText = app.getString(R.string.limit_type_unlimited);
      } else if (isLimitType(LIMIT_VALUE)) {
        double amount;

        try {
          amount = Double.parseDouble(corporateLimitBalance);
        } catch (final NumberFormatException e) {
          // A balance that is not a number is reported along with its text and yields null, so no
          // balance line is shown.
          ErrorReporter.report(e).setKey("balance", corporateLimitBalance).send();
          return null;
        }

        final Area area = AreaService.getCurrentArea();

        // With no current area, the amount is formatted with no currency symbol and with decimals
        // enabled.
        final String currencySymbol = area == null ? "" : area.currencySymbol;
        final boolean decimalEnabled = area == null || area.paymentRules.decimalEnabled;

        balanceText = AppVersionProvider.formatLabel(decimalEnabled, currencySymbol, amount);
      } else {
        balanceText = this.corporateLimitBalance + " " + app.getString(R.string.rides);
      }

      return app.getString(R.string.current_balance) + ": " + balanceText;
    }

    return null;
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them. creditCards and favoriteAddresses
   * are not in the Parcel, so they stay null.
   */
  protected Customer(Parcel in) {
    this.id = in.readString();
    this.name = in.readString();
    this.email = in.readString();
    this.pin = in.readString();
    this.password = in.readString();
    this.phone = in.readString();
    this.phoneDdi = in.readString();
    this.phoneNumber = in.readString();
    this.token = in.readString();
    this.countryCode = in.readString();
    this.isPhoneVerified = in.readByte() != 0;
    this.isCorporate = in.readByte() != 0;
    this.currentRideId = in.readString();
    this.currentRideGeohash = in.readString();
    this.lastEnteredArea = in.readString();
    this.googleMapsClientId = in.readString();
    this.isPreSignup = in.readByte() != 0;
    this.corporateLimitType = in.readString();
    this.corporateLimitBalance = in.readString();
    this.hasSocialLogin = in.readByte() != 0;
    this.photoUrl = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * A field added to the Parcel must be written here and read in the constructor at the same
   * position. Booleans travel as single bytes, with 1 for true.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.name);
    dest.writeString(this.email);
    dest.writeString(this.pin);
    dest.writeString(this.password);
    dest.writeString(this.phone);
    dest.writeString(this.phoneDdi);
    dest.writeString(this.phoneNumber);
    dest.writeString(this.token);
    dest.writeString(this.countryCode);
    dest.writeByte((byte) (this.isPhoneVerified ? 1 : 0));
    dest.writeByte((byte) (this.isCorporate ? 1 : 0));
    dest.writeString(this.currentRideId);
    dest.writeString(this.currentRideGeohash);
    dest.writeString(this.lastEnteredArea);
    dest.writeString(this.googleMapsClientId);
    dest.writeByte((byte) (this.isPreSignup ? 1 : 0));
    dest.writeString(this.corporateLimitType);
    dest.writeString(this.corporateLimitBalance);
    dest.writeByte((byte) (this.hasSocialLogin ? 1 : 0));
    dest.writeString(this.photoUrl);
  }

  /**
   * Compares every field, lists included, matching the field set hashed in hashCode. A new field
   * should be added to both methods.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Customer customer = (Customer) o;
    return this.isPhoneVerified == customer.isPhoneVerified &&
        this.isCorporate == customer.isCorporate &&
        this.isPreSignup == customer.isPreSignup &&
        this.hasSocialLogin == customer.hasSocialLogin &&
        Objects.equals(this.id, customer.id) &&
        Objects.equals(this.name, customer.name) &&
        Objects.equals(this.email, customer.email) &&
        Objects.equals(this.pin, customer.pin) &&
        Objects.equals(this.password, customer.password) &&
        Objects.equals(this.phone, customer.phone) &&
        Objects.equals(this.phoneDdi, customer.phoneDdi) &&
        Objects.equals(this.phoneNumber, customer.phoneNumber) &&
        Objects.equals(this.token, customer.token) &&
        Objects.equals(this.countryCode, customer.countryCode) &&
        Objects.equals(this.currentRideId, customer.currentRideId) &&
        Objects.equals(this.currentRideGeohash, customer.currentRideGeohash) &&
        Objects.equals(this.lastEnteredArea, customer.lastEnteredArea) &&
        Objects.equals(this.googleMapsClientId, customer.googleMapsClientId) &&
        Objects.equals(this.creditCards, customer.creditCards) &&
        Objects.equals(this.favoriteAddresses, customer.favoriteAddresses) &&
        Objects.equals(this.corporateLimitType, customer.corporateLimitType) &&
        Objects.equals(this.corporateLimitBalance, customer.corporateLimitBalance) &&
        Objects.equals(this.photoUrl, customer.photoUrl);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, name, email, pin, password, phone, phoneDdi, phoneNumber, token, countryCode, isPhoneVerified, isCorporate, currentRideId, currentRideGeohash, lastEnteredArea, googleMapsClientId, creditCards, favoriteAddresses, isPreSignup, corporateLimitType, corporateLimitBalance, hasSocialLogin, photoUrl);
  }

  public static final Creator<Customer> CREATOR = new Creator<Customer>() {
    @Override
    public Customer createFromParcel(Parcel in) {
      return new Customer(in);
    }

    @Override
    public Customer[] newArray(int size) {
      return new Customer[size];
    }
  };

  /**
   * A source-retention marker annotation with no members; it is discarded at compile time and has
   * no effect at run time.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface CustomerMarker {
  }
}
