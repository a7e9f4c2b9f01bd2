/*
 * Parses the ride status response in stages. The whole body goes to RideStatusResponse, then the
 * location, credit card and passengers objects are read with org.json and merged in, keeping only
 * the current customer's payment entry. A reply that is neither OK nor CREATED instead becomes a
 * RideResponseException. CREATED is parsed like OK but then flagged with RideChangedException, so
 * isSuccessful is false even though rideDetails is filled.
 */
package br.com.bravono.infrastructure.network.result.ride;

import android.support.annotation.Nullable;

import br.com.bravono.application.EasyApp;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.network.StatusCode;
import br.com.bravono.infrastructure.network.exception.RideChangedException;
import br.com.bravono.infrastructure.network.exception.RideResponseException;
import br.com.bravono.infrastructure.network.response.ride.PaymentMethodResponse;
import br.com.bravono.infrastructure.network.response.ride.RideErrorResponse;
import br.com.bravono.infrastructure.network.response.ride.RideStatusResponse;
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult;
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser;
import br.com.bravono.models.Customer;
import br.com.bravono.presentation.home.Injector;

import org.json.JSONObject;

import java.util.Locale;

public class RideResult extends AbstractEndpointResult
{
    public RideStatusResponse result;
    public PaymentMethodResponse areaInformation;

    /**
     * Resolved once per instance, when the result is constructed. It is used only to find the
     * current customer's id.
     */
    private final CustomerRepository customerRepository = Injector.provideCustomerRepository( EasyApp.getInstance() );

    @Override
    public void parseBody( @Nullable String body ) throws Exception
    {
        if ( this.getStatusCode() != StatusCode.OK.getCode() && this.getStatusCode() != StatusCode.CREATED.getCode() )
        {
            RideErrorResponse error = JsonParser.fromJson( body, RideErrorResponse.class );

            setError( new RideResponseException( error ) );
        }
        else
        {
            // Throws JSONException if the body is not a valid JSON object. After that, the opt
            // calls return null for absent keys instead of throwing.
            JSONObject json = new JSONObject( body );
            JSONObject passengers = json.optJSONObject( "passengers" );
            JSONObject creditCardInfo = json.optJSONObject( "credit_card_info" );
            JSONObject location = json.optJSONObject( "location" );

            result = JsonParser.fromJson( body, RideStatusResponse.class );

            if ( location != null )
            {
                // Coordinates are parsed from the nested location object on its own.
                result.coordinates = JsonParser.fromJson( location.toString(), RideStatusResponse.RideCoordinates.class );
            }

            if ( creditCardInfo != null )
            {
                result.card = new RideStatusResponse.CardInfo();
                result.card.lastNumbers = creditCardInfo.optString( "number" );
                // optString gives an empty string for a missing key, so toUpperCase never runs on
                // null. For example, "visa" becomes "VISA".
                result.card.flag = creditCardInfo.optString( "flag" ).toUpperCase(Locale.ROOT);
            }

            if ( passengers != null )
            {
                Customer customer = customerRepository.getCustomer();
                if ( StringExtensionsKt.isNotNullOrEmpty( customer.id ) )
                {
                    // passengers is keyed by customer id, so only the entry for the repository's
                    // customer is read. If no entry matches, passenger stays null.
                    JSONObject passengerJson = passengers.optJSONObject( customer.id );

                    if ( passengerJson != null )
                    {
                        areaInformation = JsonParser.fromJson( passengerJson.toString(), PaymentMethodResponse.class );
                    }
                }
            }

            if ( this.getStatusCode() == StatusCode.CREATED.getCode() )
            {
                // Set after parsing, so the new details are still available to callers that handle
                // the changed ride.
                setError( new RideChangedException() );
            }
        }
    }

    @Override
    public boolean isValid()
    {
        return super.isValid() && result != null;
    }
}
