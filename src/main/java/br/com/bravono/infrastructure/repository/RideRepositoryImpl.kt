/*
 * Implements the ride gateway on top of the ride endpoints. Each public method forwards to one
 * endpoint call, and the callback-based ones turn the asynchronous result into a domain object or
 * a RideResponseException for the gateway callback. Failed ride results pass through
 * handleRideRequestError and failed ride-info results through handleRideInfoError. Both try
 * status-code-specific exceptions first, then fall back to handleDefaultError, which logs and
 * reports. Syncing can overwrite the id of the Ride2 it was given, so a caller holding that object
 * sees the new id even when an error is delivered.
 */
package br.com.bravono.infrastructure.repository

import br.com.bravono.application.EasyApp
import br.com.bravono.domain.helpers.hasVehicle
import br.com.bravono.domain.location.model.Position
import br.com.bravono.domain.ride.model.Request
import br.com.bravono.domain.ride.model.Ride2
import br.com.bravono.domain.ride.model.RideInfo
import br.com.bravono.domain.ride.model.RideGateway
import br.com.bravono.extension.toDate
import br.com.bravono.infrastructure.network.StatusCode
import br.com.bravono.infrastructure.network.converter.ride.MessageConverter
import br.com.bravono.infrastructure.network.converter.ride.RideConverter
import br.com.bravono.infrastructure.network.converter.voucher.ConfigFieldConverter
import br.com.bravono.infrastructure.network.endpoint.base.ResultCallback
import br.com.bravono.infrastructure.network.endpoint.ride.RideEndpoints
import br.com.bravono.infrastructure.network.exception.CreditCardNotFoundException
import br.com.bravono.infrastructure.network.exception.CustomerNotActiveException
import br.com.bravono.infrastructure.network.exception.ErrorWithMessageException
import br.com.bravono.infrastructure.network.exception.InternetNotAvailableException
import br.com.bravono.infrastructure.network.exception.InvalidCorporateParametersException
import br.com.bravono.infrastructure.network.exception.InvalidTaxiPositionException
import br.com.bravono.infrastructure.network.exception.InvalidTokenException
import br.com.bravono.infrastructure.network.exception.PreAuthFailException
import br.com.bravono.infrastructure.network.exception.PromotionNotAvailableException
import br.com.bravono.infrastructure.network.exception.RideCanceledException
import br.com.bravono.infrastructure.network.exception.RideCanceledOutOfAreaException
import br.com.bravono.infrastructure.network.exception.RideChangedException
import br.com.bravono.infrastructure.network.exception.RideNotExistsException
import br.com.bravono.infrastructure.network.exception.RideResponseException
import br.com.bravono.infrastructure.network.exception.UpdateAppException
import br.com.bravono.infrastructure.network.exception.VoucherExpiredException
import br.com.bravono.infrastructure.network.exception.VoucherNotFoundException
import br.com.bravono.infrastructure.network.geo.GeoHashEncoder
import br.com.bravono.infrastructure.network.result.ride.RideInfoResult
import br.com.bravono.infrastructure.network.result.ride.RideResult
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter
import br.com.bravono.infrastructure.service.utils.helpers.Logger
import br.com.bravono.models.LatLng2

/**
 * Holds no state besides the endpoint, so every result depends only on the arguments and the
 * server response.
 */
internal class RideRepositoryImpl(private val endpoint: RideEndpoints) : RideGateway {

    /**
     * On a valid result the new Ride2 combines the server's ride id, created-at time and pin with
     * the original request object. Any other result goes through the request error mapping.
     */
    override fun fetchRide(request: Request, callback: RideGateway.IResponse<in Ride2, in RideResponseException>) {
        endpoint.requestRide(request.buildParams(), object : ResultCallback<RideResult> {
            override fun onEndpointResultReceived(result: RideResult) {
                if (result.isValid) {
                    callback.onSuccess(Ride2(
                            result.result.rideRequestId,
                            request,
                            result.result.createdAt.toDate(),
                            result.result.pin))
                } else {
                    handleRideRequestError(callback, result)
                }
            }
        })

    }

    /**
     * Branches in order: a valid result, then a CREATED status, then a missing body, and finally
     * the status-code mapping. The body is stored up front but only read in the CREATED branch.
     */
    override fun syncRide(ride: Ride2, withDetails: Boolean, withChatMessages: Boolean, callback: RideGateway.IResponse<in Ride2, in RideResponseException>) {
        endpoint.notifyCustomer(ride.id, withDetails, withChatMessages, object : ResultCallback<RideResult> {
            override fun onEndpointResultReceived(result: RideResult) {
                val status = result.result

                if (result.isValid) {
                    handleRideSuccess(ride, result, withChatMessages, withDetails, callback)
                } else if (result.statusCode == StatusCode.CREATED.value) {
                    val refishingRideId = status.refishingRideId

                    // A refishing id takes precedence over a reoffer id. The ride is updated in
                    // place and reported as a success.
                    if (!refishingRideId.isNullOrEmpty()) {
                        ride.id = refishingRideId

                        callback.onSuccess(ride)
                    } else {

                        val reofferRideId = status.reofferRideId

                        // A reoffer replaces the id too, but it is delivered as an error carrying
                        // the new id. The caller therefore gets both the updated ride and a
                        // RideChangedException.
                        if (!reofferRideId.isNullOrEmpty()) {
                            ride.id = reofferRideId

                            callback.onError(RideChangedException(reofferRideId))
                        } else {
                            callback.onError(handleDefaultError("Unknown ride response", result))
                        }
                    }

                } else if (result.result == null) {
                    callback.onError(handleDefaultError("Unknown ride response", result))
                } else {
                    handleRideRequestError(callback, result)
                }
            }
        })
    }


    override fun fetchRideInfo(ride: Ride2, callback: RideGateway.IResponse<in RideInfo, in RideResponseException>) {
        // The flag is true unless the offer has a driver with a vehicle. For example, a null offer
        // or a driver without a vehicle both pass true.
        endpoint.sendTaxiPosition(ride.id,
                !(ride.offer?.driver != null && ride.offer?.driver!!.hasVehicle()),
                object : ResultCallback<RideInfoResult> {
                    override fun onEndpointResultReceived(result: RideInfoResult) {

                        if (result.isValid) {

                            var driverPosition: Position?

                            if (!result.result.geohash.isNullOrEmpty()) {
                                val latLng: LatLng2 = GeoHashEncoder.decode(result.result.geohash)

                                driverPosition = Position(latLng.latitude, latLng.longitude)
                            } else {
                                driverPosition = Position()
                            }

                            callback.onSuccess(RideInfo(result.result.status, driverPosition, result.result.eta))
                        } else {
                            handleRideInfoError(callback, result)
                        }
                    }
                })
    }

    /**
     * Payment checking is delegated to the endpoint's cancelRide call, and its outcome reaches the
     * payment callback through CancelRideCallback.
     */
    override fun checkPayment(ride: Ride2, callback: RideGateway.PaymentCallback) {
        endpoint.cancelRide(ride.id, CancelRideCallback(callback))
    }

    /**
     * Fire-and-forget: only the reason's value is sent, and no callback reports whether the call
     * succeeded.
     */
    override fun cancelRide(ride: Ride2) {
        endpoint.sendCancellationReason(ride.id, ride.cancellation.reason.value)
    }

    override fun getDriversAround(latitude: Double, longitude: Double, radius: Float, callback: RideGateway.DriverAroundCallback) {
        endpoint.findTaxisAround(latitude, longitude, radius, DriversAroundCallback(callback))
    }

    /**
     * Only the generic status mapping applies here. A 500 status returns the server's own error,
     * or an empty RideResponseException, without reporting. Any other unmapped code is logged and
     * reported through handleDefaultError.
     */
    private fun handleRideInfoError(callback: RideGateway.IResponse<in RideInfo, in RideResponseException>, result: RideInfoResult) {
        val exception = exceptionForStatusCode(result.statusCode)

        if (exception != null) {
            callback.onError(exception)
        } else if (result.statusCode != StatusCode.INTERNAL_SERVER_ERROR.value) {
            callback.onError(handleDefaultError("Unknown ride info response", result))
        } else {
            callback.onError(result.error as? RideResponseException ?: RideResponseException())
        }
    }

    /**
     * Same fallback order as for ride info, but it uses toRideResponseException, which adds
     * ride-request-specific cases first.
     */
    private fun handleRideRequestError(callback: RideGateway.IResponse<in Ride2, in RideResponseException>, result: RideResult) {
        val exception = toRideResponseException(result)

        if (exception != null) {
            callback.onError(exception)
        } else if (result.statusCode != StatusCode.INTERNAL_SERVER_ERROR.value) {
            callback.onError(handleDefaultError("Unknown ride response", result))
        } else {
            callback.onError(result.error as? RideResponseException ?: RideResponseException())
        }
    }

    private fun toRideResponseException(result: RideResult): RideResponseException? {
        val statusCode = result.statusCode

        // A 429 status wraps the server's error in ErrorWithMessageException before any other
        // mapping is tried.
        if (statusCode == StatusCode.TOO_MANY_REQUESTS.value) {
            return ErrorWithMessageException(result.error as RideResponseException)
        }

        // 404 and 400 are overridden for ride requests. For example, a 404 on fetchRide goes to
        // voucherError, while the same code on fetchRideInfo becomes InvalidTaxiPositionException.
        return when (statusCode) {
            StatusCode.RANGE_NOT_SATISFIED.value -> corporateError(result)
            StatusCode.NOT_FOUND.value -> voucherError(result)
            StatusCode.BAD_REQUEST.value -> badRequestError(result)
            else -> exceptionForStatusCode(statusCode)
        }
    }

    /**
     * Null means the code has no specific exception, leaving the caller to choose between the 500
     * and default paths. A code of 0 is treated as a missing response.
     */
    private fun exceptionForStatusCode(statusCode: Int): RideResponseException? {
        return when (statusCode) {
            // 0 means no response was received
            0 -> InternetNotAvailableException()
            StatusCode.FORBIDDEN.value -> InvalidTokenException()
            StatusCode.BAD_REQUEST.value -> RideNotExistsException()
            StatusCode.NOT_FOUND.value -> InvalidTaxiPositionException()
            StatusCode.NOT_ACCEPTABLE.value -> RideCanceledOutOfAreaException()
            StatusCode.GONE.value -> RideCanceledException()
            StatusCode.PAYMENT_REQUIRED.value -> PreAuthFailException()
            StatusCode.UNSUPPORTED_MEDIA_TYPE.value -> UpdateAppException()
            else -> null
        }
    }

    private fun corporateError(result: RideResult): RideResponseException {
        val error = result.error as RideResponseException

        // Config fields are attached only when companyParams is non-null and non-empty. Otherwise
        // the exception carries no fields.
        if (error.response.companyParams != null) {
            if (error.response.companyParams!!.size > 0) {
                return InvalidCorporateParametersException(ConfigFieldConverter.convertConfigFields(error.response.companyParams!!))
            }
        }

        return InvalidCorporateParametersException()
    }

    private fun voucherError(result: RideResult): RideResponseException {
        val error = result.error as RideResponseException

        // Matching is on the exact server message text, including case and trailing punctuation.
        // Unmatched messages are logged and reported, and the server's error itself is returned.
        when (error.errorMessage) {
            "Voucher does not exist" -> return VoucherNotFoundException()
            "Invalid credit card" -> return CreditCardNotFoundException()
            "Promotional code has expired." -> return VoucherExpiredException()
        }

        Logger.log("Message description:" + error.errorMessage)
        Logger.log("Message code:" + error.errorCode)

        ErrorReporter
                .reportMessage("Unknown not found status")
                .send()

        return error
    }

    private fun badRequestError(result: RideResult): RideResponseException {
        val error = result.error as RideResponseException

        // Uses the same exact-text matching as the voucher case. Unmatched messages are logged,
        // reported as an unknown bad request, and the original error is returned.
        when (error.errorMessage) {
            "Customer Not Active" -> return CustomerNotActiveException()
            "Promotion not available" -> return PromotionNotAvailableException()
        }

        Logger.log("Message description:" + error.errorMessage)
        Logger.log("Message code:" + error.errorCode)

        ErrorReporter
                .reportMessage("Unknown bad request status")
                .send()

        return error
    }

    /**
     * Always reports the given message, then returns the server error when it is a
     * RideResponseException. Otherwise it also reports the cast failure and returns an empty
     * RideResponseException, so the callback always receives an exception.
     */
    private fun handleDefaultError(message: String, result: AbstractEndpointResult): RideResponseException {
        Logger.log("Status Code:" + result.statusCode)

        ErrorReporter
                .reportMessage(message)
                .send()

        return try {
            result.error as RideResponseException
        } catch (exception: ClassCastException) {
            ErrorReporter
                    .report(exception)
                    .send()

            RideResponseException()
        }

    }

    private fun handleRideSuccess(
            ride: Ride2,
            result: RideResult,
            withChatMessages: Boolean,
            withDetails: Boolean,
            callback: RideGateway.IResponse<in Ride2, in RideResponseException>) {

        // A REFISHING_RIDE status with a non-empty id short-circuits. The ride keeps its old data
        // under the new id, and neither conversion nor the message update runs. An empty id falls
        // through to normal handling.
        if ("REFISHING_RIDE" == result.result.status) {

            val refishingRideId = result.result.refishingRideId

            if (!refishingRideId.isNullOrEmpty()) {
                ride.id = refishingRideId

                callback.onSuccess(ride)

                return
            }
        }

        if (withChatMessages) {
            // Chat messages are pushed to the app before the success callback, and only when they
            // were requested from the server.
            EasyApp.updateMessages(MessageConverter.convert(result.result.messaging))
        }

        // The converter merges the server result and area information into the existing ride.
        // withDetails tells it whether detail fields were requested.
        callback.onSuccess(
                RideConverter.convert(ride, result.result, result.areaInformation, withDetails))
    }
}
