/*
 * Merges a ride status response into an existing Ride2. It fills the caller's Request in place
 * with payment, service and destination, and builds a fresh Offer and Trip. Payment comes from the
 * driver's payment response when one is given. Otherwise it comes from the payment options of the
 * area returned by AreaService.getCurrentArea. The returned Ride2 keeps the old id and the same
 * Request object, with the status taken from the response.
 */
package br.com.bravono.infrastructure.network.converter.ride;

import br.com.bravono.domain.config.model.Area;
import br.com.bravono.domain.config.service.AreaService;
import br.com.bravono.domain.location.model.Address;
import br.com.bravono.domain.location.model.Position;
import br.com.bravono.domain.ride.model.CreditCard;
import br.com.bravono.domain.ride.model.Driver;
import br.com.bravono.domain.ride.model.FareEstimate;
import br.com.bravono.domain.ride.model.Offer;
import br.com.bravono.domain.ride.model.Payment;
import br.com.bravono.domain.ride.model.PaymentMethod;
import br.com.bravono.domain.ride.model.PaymentMethodType;
import br.com.bravono.domain.ride.model.Promotion;
import br.com.bravono.domain.ride.model.Request;
import br.com.bravono.domain.ride.model.Ride2;
import br.com.bravono.domain.ride.model.Service;
import br.com.bravono.domain.ride.model.Trip;
import br.com.bravono.domain.ride.model.Vehicle;
import br.com.bravono.domain.ride.model.Voucher;
import br.com.bravono.extension.EnumExtensions;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.network.response.driver.DriverProfile;
import br.com.bravono.infrastructure.network.response.ride.PaymentMethodResponse;
import br.com.bravono.infrastructure.network.response.ride.RideStatusResponse;
import br.com.bravono.models.FilterValue;

import java.util.ArrayList;
import java.util.List;

public class RideConverter {
    /**
     * The request of ride2 is changed in place before being reused in the result, so the caller's
     * object sees the payment and service updates. loadDetails only gates the service and
     * destination steps.
     */
    public static Ride2 convert(Ride2 ride2,
                                          RideStatusResponse rideStatusResponse,
                                          PaymentMethodResponse driverPaymentMethod,
                                          boolean loadDetails) {
        // rideRequest must be non-null. It is read here and again for the destination and the
        // promotion id.
        String serviceId = rideStatusResponse.rideRequest.service;

        Request request = ride2.getRequest();
        Offer offer = new Offer();

        offer.setArrived(rideStatusResponse.isArrived);

        // Payment runs before the loadDetails check, so it is refreshed on every call.
        applyDriverPayment(rideStatusResponse, driverPaymentMethod, request);

        if (loadDetails) {
            // The service is filled only when the request has none yet, which keeps an existing
            // selection.
            if (request.getService() == null) addRequestService(rideStatusResponse, serviceId, request);

            String service = rideStatusResponse.service;
            // The offer gets a service only when the response's top-level service differs,
            // ignoring case, from the request's service id. A request service "pop" with a
            // response value "POP" counts as equal, so no offer service is set. The offer's
            // service id comes from serviceId, not from this top-level value.
            if (StringExtensionsKt.isNotNullOrEmpty(service) && request.getService() != null) {
                if (!service.equalsIgnoreCase(request.getService().getId())) {
                    addOfferService(rideStatusResponse, serviceId, offer);
                }
            }

            RideStatusResponse.RideLocation destination = rideStatusResponse.rideRequest.destination;
            if (destination != null) {
                setDestination(request, destination);
            }
        }

        // A driver is attached to the offer only when the response has a driver name.
        if (StringExtensionsKt.isNotNullOrEmpty(rideStatusResponse.name)) {
            addDriverOffer(rideStatusResponse, offer);
        }

        Trip trip = new Trip();
        trip.setShareMyRideUrl(rideStatusResponse.shareMyRideUrl);
        trip.setPanicUrl(rideStatusResponse.panicUrl);

        return new Ride2(
                ride2.getId(),
                rideStatusResponse.status,
                ride2.getRequest(),
                offer,
                trip
        );
    }

    /**
     * There are two paths. With a driver payment response, the request's existing Payment is
     * created or updated. Without one, a new Payment is built from the area options and replaces
     * the old one only when a method is found.
     */
    private static void applyDriverPayment(RideStatusResponse rideStatusResponse,
                                           PaymentMethodResponse driverPaymentMethod,
                                           Request request) {
        if (driverPaymentMethod != null) {
            DriverProfile.PaymentMethod2 paymentMethodResponse = driverPaymentMethod.paymentMethod;
            // When the method string is empty, the request keeps whatever payment method it
            // already had.
            if (paymentMethodResponse.method != null && StringExtensionsKt.isNotNullOrEmpty(paymentMethodResponse.method)) {
                PaymentMethodType paymentMethodType = EnumExtensions.toEnumOrDefault(PaymentMethodType.class, paymentMethodResponse.method, PaymentMethodType.MONEY);
                PaymentMethod paymentMethod = new PaymentMethod(paymentMethodType, paymentMethodResponse.translation);
                // Updating an existing Payment rather than replacing it keeps that payment's
                // credit card and voucher.
                if (request.getPayment() == null) {
                    request.resetPayment(new Payment(paymentMethod));
                } else {
                    request.getPayment().setPaymentMethod(paymentMethod);
                }
            }

            // The voucher accepts only the request's current method. That may be an earlier method
            // if the driver response had no usable one.
            if (StringExtensionsKt.isNotNullOrEmpty(rideStatusResponse.voucherCode) && request.getPayment() != null) {
                List<PaymentMethod> acceptedPayments = new ArrayList<>();
                acceptedPayments.add(request.getPayment().getPaymentMethod());

                Promotion promotion = null;
                if (StringExtensionsKt.isNotNullOrEmpty(rideStatusResponse.rideRequest.promotionId)) {
                    promotion = new Promotion(rideStatusResponse.rideRequest.promotionId);
                }

                Voucher voucher = new Voucher(rideStatusResponse.voucherCode, acceptedPayments, null, promotion, null, null, true);
                request.getPayment().setVoucher(voucher);
            }
        } else {
            // The raw method param from the status response is matched against the current area's
            // payment options.
            PaymentMethod paymentMethod = findPaymentMethod(rideStatusResponse.paymentMethod);
            if (paymentMethod != null) {
                Payment payment = new Payment(paymentMethod);
                // A valid card already on the request wins over the card in the response. The
                // response card keeps only flag and last digits, with a null first field.
                if (request.getPayment() != null && request.getPayment().hasValidCreditCard()) {
                    payment.setCreditCard(request.getPayment().getCreditCard());
                } else if (rideStatusResponse.card != null) {
                    payment.setCreditCard(new CreditCard(null, rideStatusResponse.card.flag, rideStatusResponse.card.lastNumbers));
                }

                if (StringExtensionsKt.isNotNullOrEmpty(rideStatusResponse.voucherCode)) {
                    List<PaymentMethod> acceptedPayments = new ArrayList<>();
                    acceptedPayments.add(paymentMethod);

                    Promotion promotion = null;
                    if (StringExtensionsKt.isNotNullOrEmpty(rideStatusResponse.rideRequest.promotionId)) {
                        promotion = new Promotion(rideStatusResponse.rideRequest.promotionId);
                    }
                    payment.setVoucher(new Voucher(rideStatusResponse.voucherCode, acceptedPayments, null, promotion, null, null, true));
                }

                // The whole Payment is replaced here. When no method is found, the request's
                // payment stays as it was.
                request.setPayment(payment);
            }
        }
    }

    /**
     * The request service includes the service card's icon and a fare estimate from the response's
     * fare, min and max. serviceCard must be non-null whenever serviceId is.
     */
    private static void addRequestService(RideStatusResponse rideStatusResponse, String serviceId, Request request) {
        if (serviceId != null) {
            Service service = new Service(serviceId, rideStatusResponse.serviceCard.description, null, null, null, rideStatusResponse.serviceCard.icon, null, null, null, null, new FareEstimate(rideStatusResponse.fareEstimate, rideStatusResponse.minFare, rideStatusResponse.maxFare), false, false, 0, 0);
            request.setService(service);
        }
    }

    /**
     * Same as addRequestService but without the icon, and the service goes on the offer instead of
     * the request.
     */
    private static void addOfferService(RideStatusResponse rideStatusResponse, String serviceId, Offer offer) {
        if (serviceId != null) {
            Service service = new Service(serviceId, rideStatusResponse.serviceCard.description, null, null, null, null, null, null, null, null, new FareEstimate(rideStatusResponse.fareEstimate, rideStatusResponse.minFare, rideStatusResponse.maxFare), false, false, 0, 0);
            offer.setService(service);
        }
    }

    /**
     * The destination is replaced with an address holding only the street and coordinates.
     */
    private static void setDestination(Request request, RideStatusResponse.RideLocation destination) {
        request.resetDestinationAddress(new Address.Builder()
                .withStreet(destination.street)
                .withCoordinates(destination.lat, destination.lng)
                .build());
    }

    /**
     * car must be non-null whenever a name is present. The driver gets no id and a distance of 0,
     * while rating, phone and messaging come from the response.
     */
    private static void addDriverOffer(RideStatusResponse rideStatusResponse, Offer offer) {
        Vehicle vehicle = new Vehicle(
                rideStatusResponse.car.brand,
                rideStatusResponse.car.model,
                rideStatusResponse.car.color,
                rideStatusResponse.car.year,
                rideStatusResponse.car.licensePlate
        );

        Position driverLocation = null;
        // The driver's location is optional and stays null when the response has no coordinates.
        if (rideStatusResponse.coordinates != null) {
            driverLocation = new Position(
                    rideStatusResponse.coordinates.lat,
                    rideStatusResponse.coordinates.lng
            );
        }

        offer.setDriver(
                new Driver(
                        null,
                        rideStatusResponse.name,
                        rideStatusResponse.photo,
                        rideStatusResponse.phone,
                        rideStatusResponse.isMessagingCapable,
                        null,
                        null,
                        vehicle,
                        null,
                        driverLocation,
                        null,
                        rideStatusResponse.rating,
                        0
                )
        );
    }

    /**
     * Returns null when there is no current area, the param is empty, or no area option matches
     * it. A matched option's param becomes the type, with MONEY as fallback, and its text becomes
     * the translation.
     */
    private static PaymentMethod findPaymentMethod(String paymentMethodInFile) {
        Area area = AreaService.getCurrentArea();

        if (area != null && !StringExtensionsKt.isNullOrEmpty(paymentMethodInFile)) {
            FilterValue paymentMethod = area.requestOptions.payment.findValueByParam(paymentMethodInFile);
            if (paymentMethod != null && StringExtensionsKt.isNotNullOrEmpty(paymentMethod.param)) {
                return new PaymentMethod(EnumExtensions.toEnumOrDefault(PaymentMethodType.class, paymentMethod.param, PaymentMethodType.MONEY), paymentMethod.text);
            }
        }

        return null;
    }
}
