/*
 * Turns driver responses from the network into domain Driver objects. fromNearbyResponse builds
 * light drivers with one service each through fromNearbyDriver. fromDriversResponse builds full
 * profiles and uses the private helpers toServices and toPaymentMethods for the nested lists.
 * Every method is static and keeps no state. Payment method strings that match no
 * PaymentMethodType constant fall back to MONEY.
 */
package br.com.bravono.infrastructure.network.converter.driver;

import android.support.annotation.NonNull;

import br.com.bravono.domain.location.model.Position;
import br.com.bravono.domain.ride.model.Driver;
import br.com.bravono.domain.ride.model.PaymentMethod;
import br.com.bravono.domain.ride.model.PaymentMethodType;
import br.com.bravono.domain.ride.model.Promotion;
import br.com.bravono.domain.ride.model.Service;
import br.com.bravono.domain.ride.model.ServiceIllustrativeCostType;
import br.com.bravono.domain.ride.model.Vehicle;
import br.com.bravono.extension.EnumExtensions;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.network.response.driver.DriverPositions;
import br.com.bravono.infrastructure.network.response.driver.DriverProfile;
import br.com.bravono.infrastructure.network.response.driver.NearbyDrivers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DriverConverter {
    /**
     * One Driver is added for each pair of a car's service id and a matching top-level option
     * param. A car listing ids ["a","b"] against option params ["b","c"] yields one Driver for
     * "b". If a param appears twice among the options, the same car is added twice. An empty
     * carsAround gives an empty list.
     */
    public static List<Driver> fromNearbyResponse(NearbyDrivers driversAround) {
        List<Driver> drivers = new ArrayList<>();

        List<NearbyDrivers.ServiceOption> serviceOptions = driversAround.serviceFilters;
        for (int i = 0; i < driversAround.carsAround.size(); i++) {
            NearbyDrivers.CarAround carAround = driversAround.carsAround.get(i);
            for (String availableServiceId : carAround.serviceFilters) {
                for (NearbyDrivers.ServiceOption serviceOption : serviceOptions) {
                    // The car's id is the receiver of equals, so the car's list must hold non-null
                    // ids. A null option param simply never matches.
                    if (availableServiceId.equals(serviceOption.param)) {
                        Driver driver = fromNearbyDriver(carAround, availableServiceId);
                        drivers.add(driver);
                    }
                }
            }
        }

        return drivers;
    }

    /**
     * Gives one Driver per profile, in response order, so the list is pre-sized to the response
     * size.
     */
    public static List<Driver> fromDriversResponse(DriverPositions driverPositions) {
        List<Driver> result = new ArrayList<>(driverPositions.driversPosition.size());
        for (int i = 0; i < driverPositions.driversPosition.size(); i++) {
            DriverProfile driverResponse = driverPositions.driversPosition.get(i);

            List<Service> services = toServices(driverResponse.serviceFilters);
            List<PaymentMethod> methods = toPaymentMethods(driverResponse.paymentMethods);

            // The vehicle is built only when both the car and its license plate are present.
            // Otherwise the driver has no vehicle.
            Vehicle vehicle = null;
            if (driverResponse.car != null && driverResponse.car.licensePlate != null) {
                vehicle = new Vehicle(
                        driverResponse.car.brand,
                        driverResponse.car.model,
                        driverResponse.car.color,
                        driverResponse.car.year,
                        driverResponse.car.licensePlate
                );
            }

            // The profile response carries no phone or position, so those arguments stay null.
            // This differs from fromNearbyDriver, which sets a position but no profile data.
            result.add(
                    new Driver(
                            driverResponse.driverId,
                            driverResponse.name,
                            driverResponse.photo,
                            null,
                            driverResponse.isMessagingCapable,
                            null,
                            services,
                            vehicle,
                            null,
                            null,
                            methods,
                            driverResponse.rating,
                            driverResponse.distance
                    ));
        }

        return result;
    }

    /**
     * Null entries and entries whose method is null or empty are skipped, so the result can be
     * shorter than the input. The list itself must be non-null because size() is called on it
     * first.
     */
    private static List<PaymentMethod> toPaymentMethods(List<DriverProfile.PaymentMethod2> paymentMethods) {
        List<PaymentMethod> result = new ArrayList<>(paymentMethods.size());

        for (int i = 0; i < paymentMethods.size(); i++) {
            DriverProfile.PaymentMethod2 method = paymentMethods.get(i);
            if (method != null && method.method != null && StringExtensionsKt.isNotNullOrEmpty(method.method)) {
                PaymentMethodType type = EnumExtensions.toEnumOrDefault(PaymentMethodType.class, method.method, PaymentMethodType.MONEY);
                result.add(new PaymentMethod(type, method.translation));
            }
        }

        return result;
    }

    /**
     * Each service's payment methods are filtered the same way as in toPaymentMethods.
     * filter.paymentMethods must be non-null for every entry, even one later dropped for lacking a
     * param.
     */
    private static List<Service> toServices(List<DriverProfile.ServiceFilter> services) {
        List<Service> result = new ArrayList<>(services.size());

        for (int i = 0; i < services.size(); i++) {
            DriverProfile.ServiceFilter filter = services.get(i);

            List<PaymentMethod> methods = new ArrayList<>(filter.paymentMethods.size());
            for (DriverProfile.PaymentMethod2 method : filter.paymentMethods) {
                if (method != null && method.method != null && StringExtensionsKt.isNotNullOrEmpty(method.method)) {
                    PaymentMethodType type = EnumExtensions.toEnumOrDefault(PaymentMethodType.class, method.method, PaymentMethodType.MONEY);
                    methods.add(new PaymentMethod(type, method.translation));
                }
            }

            String id = filter.param;
            // Unlike the payment types, this conversion is given no default value.
            ServiceIllustrativeCostType serviceIllustrativeCostType = EnumExtensions.toEnum(ServiceIllustrativeCostType.class, filter.illustrativeCost);

            Promotion promotion = null;
            // The promotion is built only when an id is present, and it carries that id alone.
            if (filter.promotionId != null) promotion = new Promotion(filter.promotionId);

            // A filter with no param is left out. Its payment methods and cost type were still
            // computed above and are then discarded.
            if (id != null) {
                result.add(
                        new Service(
                                filter.param,
                                filter.description,
                                filter.discount,
                                methods,
                                promotion,
                                filter.icon,
                                filter.eta,
                                filter.warning,
                                filter.disabledWarn,
                                serviceIllustrativeCostType,
                                null,
                                filter.destinationRequired,
                                filter.enabled,
                                0,
                                filter.surgeMultiplier
                        )
                );
            }
        }

        return result;
    }

    /**
     * Only the first reported position is used, so positions must hold at least one entry. The
     * Driver gets a single Service holding just the id, no name or vehicle, and zero for the last
     * two numeric fields.
     */
    public static Driver fromNearbyDriver(NearbyDrivers.CarAround carAround, @NonNull String serviceId) {
        NearbyDrivers.DriverPosition position = carAround.positions.get(0);
        Position driverPosition = new Position(position.location.lat, position.location.lng);
        driverPosition.setBearing(position.bearing);
        driverPosition.setSpeed(position.speed);

        return new Driver(
                carAround.driverId,
                null,
                null,
                null,
                false,
                null,
                Collections.singletonList(new Service(serviceId)),
                null,
                null,
                driverPosition,
                null,
                0,
                0
        );
    }
}
