package br.com.bravono.infrastructure.service.utils;

import com.pelvinex.checkout.Profile;
import com.pelvinex.checkout.PurchaseInfo;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;

/**
 * Builds what the card-network checkout needs: the merchant profile, and the purchase, which is
 * empty because the checkout only adds a card.
 */
public class VisaCheckoutHelper {

    private static final String DEFAULT_CURRENCY = "USD";

    private VisaCheckoutHelper() {
    }

    public static Profile createProfile(String apiKey, String baseUrl, String profileName, String appName) {
        return new Profile(apiKey, baseUrl, profileName, appName);
    }

    public static PurchaseInfo createPurchaseInfo() {
        return new PurchaseInfo(BigDecimal.ZERO, currencyCode());
    }

    private static String currencyCode() {
        try {
            return Currency.getInstance(Locale.getDefault()).getCurrencyCode();
        } catch (IllegalArgumentException e) {
            // The default locale names no country, so it has no currency
            return DEFAULT_CURRENCY;
        }
    }
}
