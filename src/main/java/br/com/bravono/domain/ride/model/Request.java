/*
 * Gathers everything needed to order a ride: service, pickup and destination addresses, payment,
 * options, corporate form fields, an optional chosen driver, a surge multiplier id and a pin
 * location. It is filled through RequestBuilder, setters or Gson, and carried between Android
 * components as a Parcelable. buildParams flattens it into the key-value map built by
 * RideParams.ParamsBuilder, adding optional entries only when their source is present and valid.
 * setService also revalidates the payment method against the new service. The country and
 * completeness checks read the pickup address, so that address must be set before they are called.
 */
package br.com.bravono.domain.ride.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import br.com.bravono.domain.helpers.ServiceIconsKt;
import br.com.bravono.domain.location.model.Address;
import br.com.bravono.domain.location.model.Position;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.models.Country;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Request implements Parcelable {

    /**
     * Ride type labels returned by getRideType.
     */
    private static final String TYPE_REGULAR = "regular";
    private static final String TYPE_DRIVER_CONNECTED = "driver connect";

    private CorporateForm mCorporateForm;
    @SerializedName("payment")
    private Payment mPayment;
    @SerializedName("service")
    private Service mService;
    private List<Option> mOptions;
    @SerializedName("pickup")
    private Address mPickupAddress;
    @SerializedName("destination")
    private Address mDestinationAddress;
    @SerializedName("driver")
    private Driver mDriver;
    @SerializedName("surge_multiplier_id")
    @Nullable
    private String mSurgeMultiplierId;

    /**
     * Stays null unless it is set; buildParams adds it only when it is a valid position.
     */
    @SerializedName("pin_location")
    private Position mPinLocation;

    public Request() {
    }

    /**
     * Stores the given references without copying them; surgeMultiplierId and pinLocation may be
     * null.
     */
    public Request(Payment payment, CorporateForm corporateForm, Service service,
                   List<Option> options, Address pickupAddress, Address destinationAddress,
                   Driver driver, @Nullable String surgeMultiplierId, @Nullable
                   Position pinLocation) {
        mPayment = payment;
        mCorporateForm = corporateForm;
        mService = service;
        mOptions = options;
        mPickupAddress = pickupAddress;
        mDestinationAddress = destinationAddress;
        mDriver = driver;
        mSurgeMultiplierId = surgeMultiplierId;
        mPinLocation = pinLocation;
    }

    /**
     * Reads in the same order writeToParcel writes. Options use the typed-list form, so a null
     * list written there comes back as null.
     */
    protected Request(Parcel in) {
        mPayment = in.readParcelable(Payment.class.getClassLoader());
        mCorporateForm = in.readParcelable(CorporateForm.class.getClassLoader());
        mService = in.readParcelable(Service.class.getClassLoader());
        mOptions = in.createTypedArrayList(Option.CREATOR);
        mPickupAddress = in.readParcelable(Address.class.getClassLoader());
        mDestinationAddress = in.readParcelable(Address.class.getClassLoader());
        mDriver = in.readParcelable(Driver.class.getClassLoader());
        mSurgeMultiplierId = in.readString();
        mPinLocation = in.readParcelable(Position.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mPayment, flags);
        dest.writeParcelable(mCorporateForm, flags);
        dest.writeParcelable(mService, flags);
        dest.writeTypedList(mOptions);
        dest.writeParcelable(mPickupAddress, flags);
        dest.writeParcelable(mDestinationAddress, flags);
        dest.writeParcelable(mDriver, flags);
        dest.writeString(mSurgeMultiplierId);
        dest.writeParcelable(mPinLocation, flags);
    }

    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel in) {
            return new Request(in);
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };

    /**
     * mService, mPickupAddress and the pickup position must be non-null, because they are
     * dereferenced before any check. All entries share one map, so later writes win on a repeated
     * key: an option whose key matches a built-in key overwrites it, and payment entries added
     * after the options overwrite a matching option.
     */
    public Map<String, Object> buildParams() {

        RideParams.ParamsBuilder requestParams = new RideParams.ParamsBuilder()
                .withService(mService.getName())
                .withDiscount(mService.getDiscount())
                .withAddress(mPickupAddress.getStreet(),
                        mPickupAddress.getNumber(),
                        mPickupAddress.getCity(),
                        mPickupAddress.getCountry(),
                        mPickupAddress.getReference(),
                        mPickupAddress.getNeighborhood(),
                        mPickupAddress.getPosition())
                .withSurgeMultiplierId(mSurgeMultiplierId)
                .withPinLocation(mPinLocation);


        // Corporate fields are added only when a form exists; addCorporateField creates the form
        // on first use.
        if (mCorporateForm != null) {
            requestParams.withCorporateParams(mCorporateForm);
        }

        // Both surge values are always sent, whether or not a surge id is set.
        requestParams.withSurgeMultiplier(mService.getSurgeMultiplier());
        requestParams.withSurgeMultiplierOnFareEstimate(mService.getSurgeMultiplierCalculatedOnFareEstimate());

        if (mDriver != null) {
            requestParams.withDriverId(mDriver.getId());
        }

        // Fare estimate values are read only when ServiceIconsKt.hasFareEstimate reports one for
        // the service.
        if (ServiceIconsKt.hasFareEstimate(mService)) {
            FareEstimate fareEstimate = mService.getFareEstimate();
            requestParams.withFareEstimate(fareEstimate.getEstimate(),
                    fareEstimate.getMaxFare(),
                    fareEstimate.getMinFare());
        }

        // Uses the same test as hasValidDestination. An invalid destination is left out entirely
        // rather than sent with partial fields.
        if (mDestinationAddress != null && mDestinationAddress.isValid()) {
            requestParams.withDestination(mDestinationAddress.getStreet(),
                    mDestinationAddress.getNumber(),
                    mDestinationAddress.getCity(),
                    mDestinationAddress.getCountry(),
                    mDestinationAddress.getReference(),
                    mDestinationAddress.getNeighborhood(),
                    mDestinationAddress.getPosition());
        }

        if (mOptions != null && mOptions.size() > 0) {
            requestParams.withOptions(mOptions);
        }

        // Without a payment, no tip, voucher, method or card entries are sent.
        if (mPayment != null) {
            // A zero or negative tip is omitted. For example, tip 0 sends no tip key, while tip 5
            // sends "5".
            if (getPayment().getTip() > 0) {
                requestParams.withTip(getPayment().getTip());
            }

            if (mPayment.hasValidVoucher()) {
                requestParams.withVoucherCode(mPayment.getVoucher().getCode());
            }

            if (mPayment.getPaymentMethod() != null) {
                requestParams.withPaymentMethod(mPayment.getPaymentMethod().getType());
            }

            // The card id is sent whenever a card object exists, even one that hasValidCreditCard
            // would reject.
            if (mPayment.getCreditCard() != null) {
                requestParams.withCardId(mPayment.getCreditCard().getId());
            }
        }

        return requestParams.build();
    }

    public Payment getPayment() {
        return mPayment;
    }

    public CorporateForm getCorporateForm() {
        return mCorporateForm;
    }

    public Service getService() {
        return mService;
    }

    public List<Option> getOptions() {
        return mOptions;
    }

    public Address getPickupAddress() {
        return mPickupAddress;
    }

    public Address getDestinationAddress() {
        return mDestinationAddress;
    }

    public Driver getDriver() {
        return mDriver;
    }

    public String getSurgeMultiplierId() {
        return mSurgeMultiplierId;
    }

    /**
     * Creates the form lazily, so adding the first field also makes buildParams send company
     * params.
     */
    public void addCorporateField(CorporateField field) {
        if (mCorporateForm == null) {
            mCorporateForm = new CorporateForm();
        }
        mCorporateForm.addField(field);
    }

    public void setDestinationAddress(Address destinationAddress) {
        mDestinationAddress = destinationAddress;
    }

    public boolean hasValidDestination() {
        return mDestinationAddress != null && mDestinationAddress.isValid();
    }

    public boolean hasValidPickup() {
        return mPickupAddress != null && mPickupAddress.isValid();
    }

    public boolean hasDriver() {
        return getDriver() != null;
    }

    // Checks for Colombia, using the given country when the pickup has none
    public boolean isPickupInCountry(final String country) {
        // Example: with an empty pickup country and an argument that Country.COLOMBIA matches, the
        // result is true. With a pickup country set to another country, the result is false
        // whatever the argument. mPickupAddress must be non-null.
        String countryPickup = mPickupAddress.getCountry();
        if (StringExtensionsKt.isEmpty(countryPickup)) {
            return Country.COLOMBIA.matches(country);
        } else {
            return Country.COLOMBIA.matches(countryPickup);
        }
    }

    public void setPickupAddress(Address pickupAddress) {
        mPickupAddress = pickupAddress;
    }

    /**
     * After storing the service, moves the payment to the service's first payment method when the
     * current one is not among those offered. With no payment set, only the service changes.
     * service must be non-null.
     */
    public void setService(Service service) {
        mService = service;
        if (mPayment != null) {
            mPayment.ensureValidPaymentMethod(service.getPaymentMethods());
        }
    }

    /**
     * Incomplete when the reference is empty or shorter than three characters: "Ap" is incomplete,
     * "Apt" is not. The length is read only after isEmpty returns false.
     */
    public boolean isPickupIncomplete() {
        return StringExtensionsKt.isEmpty(mPickupAddress.getReference()) || mPickupAddress.getReference().length() < 3;
    }

    /**
     * An empty country is normalized before matching. Returns true only for the eight countries
     * listed; Colombia, which isPickupInCountry handles, is not among them.
     */
    public boolean isInSupportedCountry() {
        String countryPickup = mPickupAddress.getCountry();

        if (StringExtensionsKt.isEmpty(countryPickup)) {
            countryPickup = "";
        }

        return Country.PANAMA.matches(countryPickup)
                || Country.VENEZUELA.matches(countryPickup)
                || Country.URUGUAY.matches(countryPickup)
                || Country.BOLIVIA.matches(countryPickup)
                || Country.COSTA_RICA.matches(countryPickup)
                || Country.HONDURAS.matches(countryPickup)
                || Country.GUATEMALA.matches(countryPickup)
                || Country.ECUADOR.matches(countryPickup);
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach this request; a null
     * argument throws.
     */
    public void setOptions(List<Option> options) {
        mOptions = new ArrayList<>(options);
    }

    public void setPayment(Payment payment) {
        mPayment = payment;
    }

    public void setDriver(Driver driver) {
        mDriver = driver;
    }

    public void resetPayment(Payment payment) {
        mPayment = payment;
    }

    public void resetDestinationAddress(Address address) {
        mDestinationAddress = address;
    }

    public void setSurgeMultiplierId(@Nullable String surgeFareId) {
        mSurgeMultiplierId = surgeFareId;
    }

    public Position getPinLocation() {
        return mPinLocation;
    }

    public void setPinLocation(Position pinLocation) {
        mPinLocation = pinLocation;
    }

    /**
     * Returns the driver-connect label when a specific driver is attached, otherwise the regular
     * label.
     */
    public String getRideType() {
        return hasDriver() ? TYPE_DRIVER_CONNECTED : TYPE_REGULAR;
    }

    /**
     * Collects the fields for the full constructor. Unset fields stay null, and the options list
     * is passed as given rather than copied as setOptions does.
     */
    public static final class RequestBuilder {

        private Payment mPayment;
        private CorporateForm mCorporateForm;
        private Service mService;
        private List<Option> mOptions;
        private Address mPickupAddress;
        private Address mDestinationAddress;
        private Driver mDriver;
        @Nullable
        private String mSurgeMultiplierId;
        private Position mPinLocation;

        public RequestBuilder withPayment(Payment payment) {
            mPayment = payment;
            return this;
        }

        public RequestBuilder withCorporateForm(CorporateForm corporateForm) {
            mCorporateForm = corporateForm;
            return this;
        }

        public RequestBuilder withService(Service service) {
            mService = service;
            return this;
        }

        public RequestBuilder withOptions(List<Option> options) {
            mOptions = options;
            return this;
        }

        public RequestBuilder withPickupAddress(Address pickupAddress) {
            mPickupAddress = pickupAddress;
            return this;
        }

        public RequestBuilder withDestinationAddress(Address destinationAddress) {
            mDestinationAddress = destinationAddress;
            return this;
        }

        public RequestBuilder withDriver(Driver driver) {
            mDriver = driver;
            return this;
        }

        public RequestBuilder withSurgeMultiplierId(@Nullable String surgeFareId) {
            mSurgeMultiplierId = surgeFareId;
            return this;
        }

        public RequestBuilder withPinLocation(@Nullable Position pinLocation) {
            mPinLocation = pinLocation;
            return this;
        }

        public Request build() {
            return new Request(mPayment, mCorporateForm,
                    mService, mOptions, mPickupAddress, mDestinationAddress, mDriver,
                    mSurgeMultiplierId, mPinLocation);
        }
    }
}
