/*
 * Builds every request for authenticated API calls. It joins the configured API base URL with a
 * path and stamps the request with the session token, the last known location, the current area,
 * and device and carrier details. These values are read on each newRequest call, so they reflect
 * the session, location and area when a request is built, not when the endpoint was created.
 * Subclasses such as RideEndpoints only pass a path.
 */
package br.com.bravono.infrastructure.network.endpoint.base;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.telephony.TelephonyManager;

import br.com.bravono.application.EasyApp;
import br.com.bravono.config.BuildUtils;
import br.com.bravono.domain.config.model.Area;
import br.com.bravono.domain.config.service.AreaService;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.extension.GeoExtensions;
import br.com.bravono.infrastructure.network.geo.EndpointRequest;
import br.com.bravono.infrastructure.network.geo.GeoHashEncoder;
import br.com.bravono.infrastructure.service.location.LocationTrackingService;
import br.com.bravono.models.Customer;
import br.com.bravono.presentation.home.Injector;

import java.util.Locale;

public class AuthenticatedEndpoint extends BaseEndpoint {
    private final CustomerRepository customerSession;

    public AuthenticatedEndpoint() {
        super(EasyApp.getInstance());

        // The customer repository is fetched once here and reused by every request this endpoint
        // builds.
        customerSession = Injector.provideCustomerRepository(EasyApp.getInstance());
    }

    // Prefixes the API base URL and attaches session, location and device headers
    @Override
    protected EndpointRequest newRequest(String url) {
        // Trailing slashes are stripped from the base before the path is appended, so a base
        // ending in "v1//" plus "/ride" gives "v1/ride" with a single slash; a path without a
        // leading slash would be joined with no separator.
        EndpointRequest request = super.newRequest(BuildUtils.getApiUrl(EasyApp.getInstance()).replaceAll("/+$", "") + url);
        request.addHeader("User-Agent", "ETCA-10.33.3.421");

        Customer customer = customerSession.getCustomer();
        // The token header goes only with a logged-in customer; other requests carry no X-ET
        // header at all.
        if (customer.isLoggedIn()) {
            request.addHeader("X-ET", customer.token);
        }

        Location lastLocation = LocationTrackingService.getLastLocation();
        // All seven location headers are added together, and only for a location that
        // GeoExtensions.isValid accepts.
        if (GeoExtensions.isValid(lastLocation)) {
            double latitude = lastLocation.getLatitude();
            double longitude = lastLocation.getLongitude();

            // Locale.US forces a dot as the decimal separator and six decimals, so -23.5505199
            // becomes "-23.550520"; X-LAT and X-LNG below carry the full double text instead.
            request.addHeader("X-LOCATION", String.format(Locale.US, "%.6f,%.6f", latitude, longitude));
            request.addHeader("X-GEOHASH", GeoHashEncoder.encode(latitude, longitude));
            request.addHeader("X-LAT", String.valueOf(latitude));
            request.addHeader("X-LNG", String.valueOf(longitude));
            request.addHeader("X-ACCURACY", String.valueOf(lastLocation.getAccuracy()));
            request.addHeader("X-BEARING", String.valueOf(lastLocation.getBearing()));
            request.addHeader("X-TIMESTAMP", String.valueOf(lastLocation.getTime()));
        }

        Area area = AreaService.getCurrentArea();
        if (area != null) {
            request.addHeader("X-AREA", area.code);
        }

        EasyApp app = EasyApp.getInstance();
        // The device headers are added on every request, whatever the login or location state.
        request.addHeader("X-OS", String.valueOf(Build.VERSION.SDK_INT));
        request.addHeader("X-VENDOR", Build.MANUFACTURER);
        request.addHeader("X-LANG", Locale.getDefault().toString());
        request.addHeader("X-MODEL", Build.MODEL);
        request.addHeader("X-IMEI", app.getImei());

        // The operator code and name are read from the telephony service again on each request.
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        request.addHeader("X-PLMN", tm.getNetworkOperator());
        request.addHeader("X-CARRIER", tm.getNetworkOperatorName());

        return request;
    }
}
