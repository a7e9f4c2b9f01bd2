/*
 * Handles a login response: on an OK status it first triggers a config repository refresh backed
 * by a local credit card data source, then decodes the ride status body and builds a Customer from
 * its customer profile. isValid needs the inherited check and that customer.
 */
package br.com.bravono.infrastructure.network.result.customer;

import android.support.annotation.Nullable;

import br.com.bravono.infrastructure.database.dao.CreditCardRecordDao;
import br.com.bravono.infrastructure.network.StatusCode;
import br.com.bravono.infrastructure.network.endpoint.customer.PaymentRequest;
import br.com.bravono.infrastructure.network.response.customer.RideStatus;
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult;
import br.com.bravono.infrastructure.repository.ConfigRepository;
import br.com.bravono.infrastructure.repository.impl.CreditCardLocalDataSourceImpl;
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser;
import br.com.bravono.models.Customer;

public class CustomerLoginResult extends AbstractEndpointResult {

    /**
     * Null until an OK response is parsed.
     */
    public Customer customer;

    @Override
    public void parseBody(@Nullable String body) throws Exception {

        if (getStatusCode() == StatusCode.OK.getCode()) {

            // The refresh runs before the body is decoded, so it happens even if decoding later
            // throws.
            CreditCardLocalDataSourceImpl creditCardDataSource = new CreditCardLocalDataSourceImpl(new CreditCardRecordDao());
            new ConfigRepository(new PaymentRequest(), creditCardDataSource).refresh();

            RideStatus rideStatus = JsonParser.fromJson(body, RideStatus.class);
            customer = new Customer(rideStatus.customer);
        }
    }

    @Override
    public boolean isValid() {
        return super.isValid() && customer != null;
    }
}
