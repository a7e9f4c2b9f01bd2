/*
 * Stages a ride passes through, handed to the view by updateRideStatus and to the presenter by
 * setRideState.
 */
package br.com.bravono.presentation.ride.request;

public enum RideState {
    SEARCHING_DRIVERS,
    WAITING_RIDE_AUCTION,
    WAITING_DRIVER,
    IN_TRIP
}
