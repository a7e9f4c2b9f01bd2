/*
 * Holds the menu items parsed from the menu endpoint's response body, read as a JSON array of
 * DynamicMenuItem.
 */
package br.com.bravono.presentation.menu.dynamic.result;

import android.support.annotation.Nullable;

import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.network.StatusCode;
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult;
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser;
import br.com.bravono.presentation.menu.dynamic.domain.model.DynamicMenuItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DynamicMenuResult extends AbstractEndpointResult {
    /**
     * Stays null unless the status is OK and the body is non-empty. DynamicMenuRepository treats
     * null as an empty menu.
     */
    public List<DynamicMenuItem> menuItems;

    @Override
    public void parseBody(@Nullable String body) throws Exception {
        // Only a successful response with a body carries the menu list
        if (getStatusCode() == StatusCode.OK.getCode() && !StringExtensionsKt.isEmpty(body)) {
            // The anonymous TypeToken keeps the element type List<DynamicMenuItem> at runtime,
            // which a plain class literal would lose. Parse errors propagate out of parseBody.
            menuItems = JsonParser.fromJson(body, new TypeToken<List<DynamicMenuItem>>() {}.getType());
        }
    }
}
