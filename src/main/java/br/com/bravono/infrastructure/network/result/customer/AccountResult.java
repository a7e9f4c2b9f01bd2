/*
 * Reads a social profile from the body of an OK response into details; isValid requires both the
 * inherited check and a parsed profile.
 */
package br.com.bravono.infrastructure.network.result.customer;

import android.support.annotation.Nullable;

import br.com.bravono.infrastructure.network.StatusCode;
import br.com.bravono.infrastructure.network.response.customer.SocialProfile;
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult;
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser;

public class AccountResult extends AbstractEndpointResult {

    public SocialProfile details;

    @Override
    public void parseBody(@Nullable String body) throws Exception {
        // On any other status details stays null, so isValid returns false.
        if (getStatusCode() == StatusCode.OK.getCode()) {
            details = JsonParser.fromJson(body, SocialProfile.class);
        }
    }

    @Override
    public boolean isValid() {
        return super.isValid() && details != null;
    }
}
