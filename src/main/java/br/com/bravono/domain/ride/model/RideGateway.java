package br.com.bravono.domain.ride.model;

import br.com.bravono.infrastructure.network.exception.RideResponseException;

import java.util.List;

/**
 * The rides on the server: request a ride, keep it in sync, poll the driver's position, check the
 * payment of a cancellation, cancel it and look for drivers around a point.
 */
public interface RideGateway {

    void fetchRide(Request request, IResponse<? super Ride2, ? super RideResponseException> callback);

    void syncRide(Ride2 ride, boolean withDetails, boolean withChatMessages,
                  IResponse<? super Ride2, ? super RideResponseException> callback);

    void fetchRideInfo(Ride2 ride, IResponse<? super RideInfo, ? super RideResponseException> callback);

    void checkPayment(Ride2 ride, PaymentCallback callback);

    void cancelRide(Ride2 ride);

    void getDriversAround(double latitude, double longitude, float radius, DriverAroundCallback callback);

    interface IResponse<T, E> {
        void onSuccess(T response);

        void onError(E error);
    }

    interface PaymentCallback {
        void onSuccess();

        void onFailure();
    }

    interface DriverAroundCallback {
        void onReason(String reason);

        void onServicesReceived(List<Service> services, String message);

        void onDriversAroundReceived(List<Driver> drivers);

        void onNotesReceived(List<String> notes);

        void onForbidden();
    }
}
