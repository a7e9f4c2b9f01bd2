/*
 * Turns a parsed configuration response into a GlobalConfig. Card rules, app version settings and
 * the optional customer are each converted on their own, then passed to the GlobalConfig
 * constructor. The customer step copies session and profile fields. It adds corporate limits, card
 * records and favorite addresses only when the response carries them, and gives null when there is
 * no customer block. Card brand text is upper-cased before a CreditCardRecord is built.
 */
package br.com.bravono.infrastructure.network.converter;

import br.com.bravono.domain.config.model.CreditCardRule;
import br.com.bravono.domain.config.model.GlobalConfig;
import br.com.bravono.domain.config.model.RideSettings;
import br.com.bravono.infrastructure.database.model.CreditCardRecord;
import br.com.bravono.infrastructure.network.converter.location.FavoriteConverter;
import br.com.bravono.infrastructure.network.response.config.ConfigResponse;
import br.com.bravono.infrastructure.network.response.customer.CreditCardItem;
import br.com.bravono.models.Customer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConfigConverter {

    /**
     * The fourth GlobalConfig argument is read from settings.visaCheckoutKey and held in a local
     * named version.
     */
    public GlobalConfig convertConfig(ConfigResponse response) {
        List<CreditCardRule> rules = convertRules(response.settings.creditCardRules);
        RideSettings settings = convertSettings(response.settings.lastVersion);
        Customer customer = convertCustomer(response.customer);
        String version = response.settings.visaCheckoutKey;

        return new GlobalConfig(rules, settings, customer, version);
    }

    /**
     * A missing customer block yields a null Customer, so the resulting GlobalConfig holds no
     * customer; any field the response omits keeps the value a new Customer starts with.
     */
    private Customer convertCustomer(ConfigResponse.Customer2 customerResponse) {
        if (customerResponse == null) {
            return null;
        }

        Customer customer = new Customer();
        customer.id = customerResponse.id;
        customer.email = customerResponse.email;
        customer.phone = customerResponse.phone;
        customer.isCorporate = customerResponse.corp;
        customer.token = customerResponse.sessionToken;
        customer.hasSocialLogin = customerResponse.hasSocialPass;
        // Credit limits only apply to corporate customers
        if (customer.isCorporate && customerResponse.creditLimits != null) {
            customer.corporateLimitBalance = customerResponse.creditLimits.limit.balance;
            customer.corporateLimitType = customerResponse.creditLimits.limit.type;
        }

        if (customerResponse.creditCards != null) {
            // The list is presized to the response count, and the cards are converted in response
            // order, one record per item.
            customer.creditCards = new ArrayList<>(customerResponse.creditCards.size());
            for (CreditCardItem card : customerResponse.creditCards) {
                customer.creditCards.add(convertCreditCard(card));
            }
        }

        if (customerResponse.favorites != null) {
            // When favorites is absent, favoriteAddresses keeps whatever value a new Customer
            // gives it.
            customer.favoriteAddresses = FavoriteConverter.convertFavorites(customerResponse.favorites);
        }

        return customer;
    }

    private CreditCardRecord convertCreditCard(CreditCardItem item) {
        // Locale.ROOT keeps upper-casing independent of the device language, so a lowercase brand
        // such as "visa" becomes "VISA" even under locales with special casing rules.
        String flag = item.flag.toUpperCase(Locale.ROOT);
        return CreditCardRecord.create(item.id, item.name, flag, item.number, item.image, item.favorite);
    }

    private RideSettings convertSettings(ConfigResponse.VersionInfo infoResponse) {
        RideSettings settings = new RideSettings();

        // An empty list is passed first, then the mandatory version and flag; a copy of the ban
        // list is passed only when the response has one.
        settings.set(new ArrayList<>());
        settings.set(infoResponse.customer.android.mandatoryVersion);
        settings.set(infoResponse.customer.android.mandatory);
        if (infoResponse.customer.android.ban != null) {
            settings.set(new ArrayList<>(infoResponse.customer.android.ban));
        }

        return settings;
    }

    private List<CreditCardRule> convertRules(List<ConfigResponse.CreditCardRule2> ruleResponses) {
        List<CreditCardRule> creditCardRules = new ArrayList<>();
        for (ConfigResponse.CreditCardRule2 ruleResponse : ruleResponses) {
            CreditCardRule rule = new CreditCardRule();
            rule.name = ruleResponse.name;
            // Copying the prefixes gives each rule its own list, so later changes to a rule do not
            // touch the response object.
            rule.prefix = new ArrayList<>(ruleResponse.prefixes);

            creditCardRules.add(rule);
        }

        return creditCardRules;
    }

}
