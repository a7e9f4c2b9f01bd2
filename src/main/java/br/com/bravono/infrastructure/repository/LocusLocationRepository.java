/*
 * Wraps LocusService calls as RxJava Singles and maps each response to domain types through
 * LocationConverter. Reverse geocoding and hint details share firstAddress, which turns an empty
 * conversion into a NoSuchElementException so the Single fails instead of emitting null. Address
 * search takes the position as optional coordinates.
 */
package br.com.bravono.infrastructure.repository;

import android.support.annotation.Nullable;

import br.com.bravono.domain.location.model.Address;
import br.com.bravono.domain.location.model.AddressHint;
import br.com.bravono.domain.location.model.Position;
import br.com.bravono.domain.location.model.Route;
import br.com.bravono.domain.location.repository.LocationRepository;
import br.com.bravono.infrastructure.network.converter.location.LocationConverter;
import br.com.bravono.infrastructure.network.response.location.LocusResponse;
import br.com.bravono.infrastructure.network.retrofit.LocusService;

import io.reactivex.Single;

import java.util.List;
import java.util.NoSuchElementException;

/**
 * Addresses, address search and routes from the locus (maps) host.
 */
public class LocusLocationRepository implements LocationRepository {

    private final LocusService locusService;

    public LocusLocationRepository(LocusService locusService) {
        this.locusService = locusService;
    }

    @Override
    public Single<Address> getAddress(Position position) {
        return locusService.getAddress(position.getLatitude(), position.getLongitude())
                .map(LocusLocationRepository::firstAddress);
    }

    @Override
    public Single<List<AddressHint>> getAddressHints(@Nullable Position position, String query) {
        // Without a position, both coordinates are passed to searchAddresses as null.
        Double latitude = position == null ? null : position.getLatitude();
        Double longitude = position == null ? null : position.getLongitude();

        return locusService.searchAddresses(query, latitude, longitude)
                .map(LocationConverter::convertAddressHints);
    }

    @Override
    public Single<Address> getAddressHintDetails(String url) {
        // The url is passed to the service unchanged.
        return locusService.getAddressDetails(url)
                .map(LocusLocationRepository::firstAddress);
    }

    @Override
    public Single<Route> getRoute(Position origin, Position destination) {
        // Arguments go origin first, then destination, with latitude before longitude in each
        // pair.
        return locusService.getRoute(origin.getLatitude(), origin.getLongitude(),
                destination.getLatitude(), destination.getLongitude())
                .map(LocationConverter::convertRoute);
    }

    private static Address firstAddress(LocusResponse[] response) {
        Address address = LocationConverter.convertFirstAddress(response);
        if (address == null) {
            // RxJava does not allow map to return null, so an empty result reaches the subscriber
            // as this error instead.
            throw new NoSuchElementException("No address found");
        }
        return address;
    }
}
