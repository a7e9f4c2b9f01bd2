/*
 * Holds the state of one ride as a mutable object that Gson fills from the JSON keys named in
 * @SerializedName, with the state kept as one of the RideState2 strings. The constructors pick the
 * starting state. The setters and reset move the ride along, and updateTrip attaches route data to
 * its trip. RideBuilder checks the mandatory request fields and copies them into a
 * Request.RequestBuilder, and RideListener is the callback contract for ride events.
 */
package br.com.bravono.domain.ride.model;

import br.com.bravono.domain.config.model.FormField;
import br.com.bravono.domain.location.model.Address;
import br.com.bravono.domain.location.model.Route;
import br.com.bravono.infrastructure.service.utils.helpers.Logger;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.List;

/**
 * Entidade principal que reune as informações pertinentes a uma corrida.
 */

public class Ride2 {

    @SerializedName("id")
    private String mId;

    @SerializedName("state")
    private String mState;

    @SerializedName("info")
    private String mInfo;

    @SerializedName("cancellation")
    private Cancellation mCancellation;

    @SerializedName("offer")
    private Offer mOffer;

    @SerializedName("trip")
    private Trip mTrip;

    @SerializedName("rating")
    private Rating mRating;

    @SerializedName("request")
    private Request mRequest;

    private Date mCreatedAt;

    @SerializedName("pin")
    private String mPin;



    /**
     * A ride that has not been requested yet starts in READY_TO_CALL, with every other field null.
     */
    public Ride2() {
        mState = RideState2.READY_TO_CALL;
    }

    public Ride2(Request request) {
        mState = RideState2.READY_TO_CALL;
        mRequest = request;
    }

    /**
     * Used for a ride that already has an id and a pin, so it starts in WAITING_DRIVERS instead of
     * READY_TO_CALL.
     */
    public Ride2(String id, Request request, Date createdAt, String pin) {
        mState = RideState2.WAITING_DRIVERS;
        mId = id;
        mRequest = request;
        mCreatedAt = createdAt;
        mPin = pin;
    }

    /**
     * The state is stored as given, with no check against RideState2; createdAt, pin, info, rating
     * and cancellation stay null.
     */
    public Ride2(String id, String state, Request request, Offer offer, Trip trip) {
        mId = id;
        mState = state;
        mRequest = request;
        mOffer = offer;
        mTrip = trip;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public String getId() {
        return mId;
    }

    public Cancellation getCancellation() {
        return mCancellation;
    }

    public Rating getRating() {
        return mRating;
    }

    public Offer getOffer() {
        return mOffer;
    }

    public Trip getTrip() {
        return mTrip;
    }

    public Request getRequest() {
        return mRequest;
    }

    public String getState() {
        return mState;
    }

    public String getInfo() {
        return mInfo;
    }

    public String getPin() {
        return mPin;
    }

    /**
     * Each state change made through this setter is logged, so the log shows the order of
     * transitions.
     */
    public void setState(String state) {
        Logger.log("[Ride] updateState to " + state);
        mState = state;
    }

    public void setId(String rideId) {
        mId = rideId;
    }

    public void setOffer(Offer offer) {
        mOffer = offer;
    }

    public void setCancellation(Cancellation cancellation) {
        mCancellation = cancellation;
    }

    /**
     * Clears all ride data except mRequest and returns to READY_TO_CALL, so the same request can
     * be sent again.
     */
    public void reset() {
        mState = RideState2.READY_TO_CALL;
        mId = null;
        mOffer = null;
        mCreatedAt = null;
        mInfo = null;
        mRating = null;
        mTrip = null;
        mCancellation = null;
        mPin = null;
    }

    /**
     * The first route creates the Trip; later calls only replace its route and keep whatever else
     * the Trip holds.
     */
    public void updateTrip(Route route) {
        if (mTrip == null) {
            mTrip = new Trip(route);
        } else {
            mTrip.setRoute(route);
        }
    }

    /**
     * True only when the state string equals IN_RIDE; states such as ACCEPTED_BY_DRIVER or
     * PENDING_PAYMENT give false.
     */
    public boolean isInRide() {
        return getState().equals(RideState2.IN_RIDE);
    }

    /**
     * SOURCE retention drops this annotation at compile time; it only marks String parameters, as
     * in onStateChanged, that should hold one of these constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RideState2 {
        String UNDEFINED = "UNDEFINED";
        String READY_TO_CALL = "READY_TO_CALL";
        String WAITING_DRIVERS = "WAITING_DRIVERS";
        String NO_DRIVERS_FOUND = "NO_DRIVERS_FOUND";
        String ACCEPTED_BY_DRIVER = "ACCEPTED_BY_DRIVER";
        String IN_RIDE = "IN_RIDE";
        String PENDING_PAYMENT = "PENDING_PAYMENT";
        String FINISHED = "FINISHED";
        String EXPIRED = "EXPIRED";
        String CANCELED = "CANCELED";
        String AUCTION = "AUCTION";
        String REFISHING_RIDE = "REFISHING_RIDE";
    }

    /**
     * Classe builder que auxilia a construção de um objeto {@link Ride2}.
     */
    public static final class RideBuilder {
        private Request.RequestBuilder mRequestBuilder;

        /**
         * Construtor que copia os valores de uma instancia de {@link Request}.
         */
        public RideBuilder(Request request) {
            // Pickup address, service and payment are mandatory; a null request or any of these
            // null throws IllegalArgumentException before a builder is made.
            if (request == null || request.getPickupAddress() == null || request.getService() == null || request.getPayment() == null) {
                throw new IllegalArgumentException("Mandatory parameters cannot be null");
            }
            mRequestBuilder = new Request.RequestBuilder();
            mRequestBuilder.withPayment(request.getPayment());
            mRequestBuilder.withService(request.getService());
            mRequestBuilder.withPickupAddress(request.getPickupAddress());
            // Destination, options, corporate form and driver are copied as they are, null or not,
            // since none of them is checked.
            mRequestBuilder.withDestinationAddress(request.getDestinationAddress());
            mRequestBuilder.withOptions(request.getOptions());
            mRequestBuilder.withCorporateForm(request.getCorporateForm());
            mRequestBuilder.withDriver(request.getDriver());
        }

        /**
         * Sets only the three mandatory parts; destination, options, corporate form and driver
         * stay unset on the builder.
         */
        public RideBuilder(Address pickup, Service service, Payment payment) {
            if (pickup == null || service == null || payment == null) {
                throw new IllegalArgumentException("Mandatory parameters cannot be null");
            }
            mRequestBuilder = new Request.RequestBuilder();
            mRequestBuilder.withPayment(payment);
            mRequestBuilder.withService(service);
            mRequestBuilder.withPickupAddress(pickup);
        }
    }

    /**
     * Interface para encapsular eventos de corrida.
     */
    public interface RideListener {
        void onStateChanged(@RideState2 String newState);

        void onRideCreated();

        void onRideRated();

        void onDriverArrived();

        void onRideStarted();

        void onPaymentPending();

        void onRideCanceled();

        void onRideFinished();

        void onRideUpdated(Ride2 ride);

        void onRideExpired();

        void onRideNotFound();

        /**
         * The form fields arrive together with the id of the ride they belong to.
         */
        void onCorporateFormRequested(List<FormField> corporateForm, String rideId);
    }
}
