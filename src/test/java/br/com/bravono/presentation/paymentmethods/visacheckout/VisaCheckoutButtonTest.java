/*
 * Tests the checkout fragment that the payment-methods screen places in fl_visa_checkout_container
 * when the current area enables it. openPaymentMethods saves a customer with a given token, sets
 * an area with the flag on or off, sets a global config with a checkout key, builds the screen and
 * drains the main looper. The tests then either click the button, or call the fragment's onResult
 * with a summary built by reflection. They check the analytics and crash records, the server's
 * cards for the token, the locally stored favourite, or the move to log-in. Each test uses its own
 * token, so server entries from different tests never mix.
 */
package br.com.bravono.presentation.paymentmethods.visacheckout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import br.com.bravono.AppRun;
import br.com.bravono.domain.config.model.Area;
import br.com.bravono.domain.config.model.GlobalConfig;
import br.com.bravono.domain.config.service.AreaService;
import br.com.bravono.domain.config.service.ConfigService2;
import br.com.bravono.infrastructure.database.dao.CreditCardRecordDao;
import br.com.bravono.infrastructure.database.model.CreditCardRecord;
import br.com.bravono.infrastructure.network.endpoint.customer.PaymentRequest;
import br.com.bravono.infrastructure.repository.ConfigRepository;
import br.com.bravono.infrastructure.repository.impl.CreditCardLocalDataSourceImpl;
import br.com.bravono.models.Customer;
import br.com.bravono.presentation.home.Injector;
import br.com.bravono.presentation.paymentmethods.list.PaymentMethodsListActivity;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.crashlytics.android.Crashlytics;
import com.pelvinex.checkout.CheckoutButton;
import com.pelvinex.checkout.VisaPaymentSummary;
import com.zebstudios.yaxi.R;
import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import br.com.bravono.ServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The payment-methods screen offers the card-network checkout where the area enables it. */
@RunWith(RobolectricTestRunner.class)
public class VisaCheckoutButtonTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * The area code follows the flag, and the config carries both the customer and the checkout
     * key.
     */
    private static PaymentMethodsListActivity openPaymentMethods(boolean areaEnablesCheckout, String token) {
        Context context = RuntimeEnvironment.getApplication();
        Customer customer = new Customer();
        customer.id = "customer-1";
        customer.name = "Ana";
        customer.token = token;
        Injector.provideCustomerRepository(context).save(customer);
        Area area = new Area();
        area.code = areaEnablesCheckout ? "sp" : "rj";
        area.isVisaCheckoutEnabled = areaEnablesCheckout;
        area.visaCheckoutProfile = "passenger";
        AreaService.INSTANCE.setCurrentArea(area);
        ConfigService2.getInstance().setConfig(new GlobalConfig(null, null, customer, "checkout-key"));
        PaymentMethodsListActivity activity = Robolectric.buildActivity(PaymentMethodsListActivity.class).setup().get();
        // Runs the pending main-looper work, including the fragment transaction, so the fragment
        // can be found right after this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns null where the area does not enable the checkout, because no fragment is added then.
     */
    private static VisaCheckoutFragment checkout(PaymentMethodsListActivity activity) {
        return (VisaCheckoutFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_visa_checkout_container);
    }

    /** The summary the checkout page hands back (its constructor is the module's own). */
    private static VisaPaymentSummary summary(String status, String callId) throws Exception {
        // The JSONObject constructor is not public, so reflection and setAccessible are needed.
        // The keys are the ones a returned summary carries.
        Constructor<VisaPaymentSummary> constructor = VisaPaymentSummary.class.getDeclaredConstructor(JSONObject.class);
        constructor.setAccessible(true);
        return constructor.newInstance(new JSONObject().put("statusName", status).put("encPaymentData", "enc-data")
                .put("encKey", "enc-key").put("callId", callId));
    }

    @Test
    public void theButtonShowsWhereTheAreaEnablesItAndAClickStartsTheCheckout() {
        PaymentMethodsListActivity activity = openPaymentMethods(true, "token-1");
        CheckoutButton button = activity.findViewById(R.id.visa_checkout_button);
        assertNotNull(checkout(activity));
        assertTrue(button.isShown());

        // Both records are cleared so the assertions below see only what the click produced.
        Adjust.trackedEvents.clear();
        Crashlytics.exceptions.clear();
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The checkout's bridge stops at its hidden strings: the fragment hears a summary without a status
        boolean errorTracked = false;
        // Passes if any tracked event is "visa_checkout_error".
        for (AdjustEvent event : Adjust.trackedEvents) errorTracked |= event.eventToken.equals("visa_checkout_error");
        assertTrue(errorTracked);
        // ...and reports it to the crash service
        assertEquals("[VisaCheckout] Recovery/Add credit card failed! ", Crashlytics.exceptions.get(0).getMessage());
    }

    @Test
    public void noButtonWhereTheAreaDoesNotEnableIt() {
        PaymentMethodsListActivity activity = openPaymentMethods(false, "token-1");
        // With the flag off, neither the fragment nor its button exists in the view tree.
        assertNull(checkout(activity));
        assertNull(activity.findViewById(R.id.visa_checkout_button));
    }

    @Test
    public void aSuccessfulPaymentIsSavedAsTheFavouriteCard() throws Exception {
        PaymentMethodsListActivity activity = openPaymentMethods(true, "token-2");
        // Drives the fragment as if the checkout reported success for call "call-7".
        checkout(activity).onResult(summary("payment.success", "call-7"));
        ConfigRepository cards = new ConfigRepository(new PaymentRequest(), new CreditCardLocalDataSourceImpl(new CreditCardRecordDao()));
        // The save goes to the server and then to the local store, so the test waits until a
        // favourite exists locally.
        AppRun.waitUntil(Duration.ZERO, () -> cards.getCurrentFavoriteCard() != null);

        List<Map<String, Object>> saved = serverRule.server.payments.cards.get("token-2");
        assertEquals(1, saved.size());
        assertEquals(Boolean.TRUE, saved.get(0).get("favorite"));
        CreditCardRecord favourite = cards.getCurrentFavoriteCard();
        // The stored card id is "vco-" followed by the call id: "call-7" gives "vco-call-7".
        assertEquals("vco-call-7", favourite.cardId);
    }

    @Test
    public void anInvalidSessionSendsTheUserToLogIn() throws Exception {
        PaymentMethodsListActivity activity = openPaymentMethods(true, "token-3");
        Customer expired = Injector.provideCustomerRepository(activity).getCustomer();
        // The screen is expected to use this same customer object, so the save runs without a
        // token.
        expired.token = null;
        checkout(activity).onResult(summary("payment.success", "call-8"));
        AppRun.waitUntil(Duration.ZERO, activity::isFinishing);

        assertTrue(activity.isFinishing());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertTrue(login.getComponent().getClassName().endsWith("LoginActivity"));
        // null means no card list was ever created for "token-3", so nothing was saved.
        assertNull(serverRule.server.payments.cards.get("token-3"));
    }
}
