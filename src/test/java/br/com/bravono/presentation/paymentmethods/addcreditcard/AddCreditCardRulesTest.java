/*
 * Tests the add-card form on `AddPaymentMethodActivity` for a logged-in customer. `open` sets the
 * current area to one with a single gateway of the given name and sets a global config, then
 * builds the form with Visa Checkout turned off. `fill` types all four fields and reads whether
 * the add button is enabled, which stands for whether the form accepts the card. One test walks
 * the field rules. The other shows that the check of the number's check digit depends on the
 * gateway: Adyen refuses and stores nothing, while Mercado Pago saves the card.
 */
package br.com.bravono.presentation.paymentmethods.addcreditcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.domain.config.Gateway;
import br.com.bravono.domain.config.model.Area;
import br.com.bravono.domain.config.model.GlobalConfig;
import br.com.bravono.domain.config.service.AreaService;
import br.com.bravono.domain.config.service.ConfigService2;
import com.zebstudios.yaxi.R;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The add-card form's rules: which cards it lets through, per gateway. */
@RunWith(RobolectricTestRunner.class)
public class AddCreditCardRulesTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    private static AddPaymentMethodActivity open(String gatewayName) {
        AppRun.loggedIn();
        Area area = new Area();
        // one area a gateway (the app keeps the current area while the code stays)
        area.code = gatewayName.equals("Adyen") ? "bh" : "poa";
        Gateway gateway = new Gateway();
        gateway.gatewayName = gatewayName;
        area.gateways = new Gateway[]{gateway};
        // Area and config must be set before the activity is built, since the form is set up from
        // them.
        AreaService.INSTANCE.setCurrentArea(area);
        ConfigService2.getInstance().setConfig(new GlobalConfig(null, null, null, ""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPaymentMethodActivity.class)
                .putExtra(AddPaymentMethodActivity.EXTRA_DISPLAY_VISA_CHECKOUT, false);
        return Robolectric.buildActivity(AddPaymentMethodActivity.class, intent).setup().get();
    }

    /** Fills the form as a user types; true when the add button lets the card through. */
    private static boolean fill(Activity form, String number, String name, String expiry, String cvv) {
        ((EditText) form.findViewById(R.id.cardNumber)).setText(number);
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.expireCard)).setText(expiry);
        ((EditText) form.findViewById(R.id.cvv)).setText(cvv);
        // The button's enabled state is the form's verdict once all four fields are set.
        return form.findViewById(R.id.btn_add).isEnabled();
    }

    @Test
    public void theFormChecksNameNumberCvvAndExpiry() {
        AddPaymentMethodActivity form = open("Adyen");
        // The valid baseline; each case below changes one field from it.
        assertTrue(fill(form, "4111 1111 1111 1111", "Ana Souza", "12/2030", "123"));
        assertFalse("name of two letters", fill(form, "4111 1111 1111 1111", "Al", "12/2030", "123"));
        // Counting the spaces out, 13 digits pass and 12 below fail, so 13 is the shortest
        // accepted number.
        assertTrue("13 digits", fill(form, "4111 1111 1111 1", "Ana Souza", "12/2030", "123"));
        assertFalse("12 digits", fill(form, "4111 1111 1111", "Ana Souza", "12/2030", "123"));
        // Month 13 fails even though the shape is MM/yyyy.
        assertFalse("expiry not MM/yyyy", fill(form, "4111 1111 1111 1111", "Ana Souza", "13/2030", "123"));
        assertFalse("4-digit CVV on a Visa", fill(form, "4111 1111 1111 1111", "Ana Souza", "12/2030", "1234"));
        // A `3782` number of 15 digits is taken as AMEX, which needs a 4-digit CVV; a Visa needs
        // 3.
        assertTrue("4-digit CVV on an AMEX", fill(form, "3782 822463 10005", "Ana Souza", "12/2030", "1234"));
        assertFalse("3-digit CVV on an AMEX", fill(form, "3782 822463 10005", "Ana Souza", "12/2030", "123"));
        // A leading 9 matches no brand, so the card is refused.
        assertFalse("unknown brand", fill(form, "9111 1111 1111 1111", "Ana Souza", "12/2030", "123"));
    }

    @Test
    public void adyenRefusesANumberFailingLuhnThatMercadoPagoTokenises() throws Exception {
        AddPaymentMethodActivity adyen = open("Adyen");
        // Only the last digit differs from the valid number, so the check digit fails, yet the
        // form still enables the button: that check happens on submission.
        assertTrue(fill(adyen, "4111 1111 1111 1112", "Ana Souza", "12/2030", "123"));
        adyen.findViewById(R.id.btn_add).performClick();
        // Runs the submission's posted work so the toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(adyen.getString(R.string.add_card_error), ShadowToast.getTextOfLatestToast());
        assertFalse(adyen.isFinishing());
        // Nothing was stored under `token-c1` on the server.
        assertNull(serverRule.server.payments.cards.get("token-c1"));

        AddPaymentMethodActivity mercadoPago = open("MercadoPago");
        assertTrue(fill(mercadoPago, "4111 1111 1111 1112", "Ana Souza", "12/2030", "123"));
        mercadoPago.findViewById(R.id.btn_add).performClick();
        // Mercado Pago's path finishes the form with `RESULT_OK` once the card is saved.
        AppRun.waitUntil(Duration.ZERO, mercadoPago::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(mercadoPago).getResultCode());
        List<Map<String, Object>> saved = serverRule.server.payments.cards.get("token-c1");
        assertEquals(1, saved.size());
        assertEquals("Ana Souza", saved.get(0).get("cc_name"));
        // The saved card keeps the typed name and is stored as the favorite.
        assertEquals(Boolean.TRUE, saved.get(0).get("favorite"));
    }
}
