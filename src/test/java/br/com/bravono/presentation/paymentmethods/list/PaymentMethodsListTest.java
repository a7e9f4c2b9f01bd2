/*
 * Drives the payment-methods list screen under Robolectric against the replacement server that
 * ServerRule provides, and checks both what the screen shows and what reaches the server. setUp
 * logs a customer in, sets a current area and a global config directly, and seeds two cards under
 * "token-c1". serverCards holds that token's card list, and the tests read it after acting through
 * the screen. open starts the activity as the drawer does and waits for both rows. list forces a
 * layout so the ListView has child views, and rows and star read those children back as text and
 * drawable ids. Each test acts on a row, the confirmation dialog or a button, then waits for the
 * rows to settle before it asserts.
 */
package br.com.bravono.presentation.paymentmethods.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.domain.config.Gateway;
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
import br.com.bravono.presentation.login.LoginActivity;
import br.com.bravono.presentation.paymentmethods.addcreditcard.AddPaymentMethodActivity;
import br.com.bravono.presentation.ride.call.payment.ChangeCardTest;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.zebstudios.yaxi.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import replacement.server.CardEndpoints;

/** The payment-methods screen as the drawer opens it: the customer's cards, adding, removing and the favourite. */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodsListTest {

    /**
     * Provides the replacement server whose card store serverCards and the saved-card assertions
     * read.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Fetched once in setUp and never re-read. The size checks after removals and additions rely
     * on the server changing this same list.
     */
    private List<Map<String, Object>> serverCards;

    /** The area's card gateway (Adyen) and the global settings are known; the server holds two of Ana's cards. */
    @Before
    public void setUp() throws Exception {
        // A customer must be logged in before the cards are seeded, since they are stored under
        // the token read below.
        AppRun.loggedIn();
        Area area = new Area();
        area.code = "bh";
        Gateway gateway = new Gateway();
        gateway.gatewayName = "Adyen";
        // The area is set directly so the screen has no area to fetch;
        // aMissingAreaAndGlobalConfigurationAreFetchedAndTheListWorks clears it to cover the fetch
        // instead.
        area.gateways = new Gateway[]{gateway};
        AreaService.INSTANCE.setCurrentArea(area);
        // A config is present for the same reason; the fetch test sets it to null.
        ConfigService2.getInstance().setConfig(new GlobalConfig(null, null, null, ""));
        // The favourite flag is the last argument, so the second card seeded is the favourite, and
        // the first test expects it in the top row.
        ChangeCardTest.cards(serverRule, CardEndpoints.card("cc-visa", "VISA", "0004", "Ana Visa", false),
                CardEndpoints.card("cc-master", "MASTERCARD", "4444", "Ana Master", true));
        // Both cards are stored under this token; a token with no cards would give null here.
        serverCards = serverRule.server.payments.cards.get("token-c1");
    }

    /**
     * Reads the cards the app stored locally instead of the screen's in-memory list, so the
     * favourite test can check what was persisted.
     */
    private static ConfigRepository repository() {
        return new ConfigRepository(new PaymentRequest(), new CreditCardLocalDataSourceImpl(new CreditCardRecordDao()));
    }

    /** Opens the screen as the drawer's item does. */
    private static PaymentMethodsListActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentMethodsListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PaymentMethodsListActivity activity = Robolectric.buildActivity(PaymentMethodsListActivity.class, intent).setup().get();
        // Cards load asynchronously, so open returns only once both seeded cards are rows; every
        // test starts from this two-row list.
        AppRun.waitUntil(Duration.ZERO, () -> rows(activity).size() == 2);
        return activity;
    }


    /**
     * measure and layout are called on every use so the ListView creates child views for the
     * adapter's current items; without a layout pass getChildCount stays zero and rows would read
     * nothing.
     */
    private static ListView list(Activity activity) {
        ListView list = activity.findViewById(R.id.lv_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Pairs child i with adapter position i, which matches while the list starts at position 0.
     * Each entry is the name, a space and the digits, with " *" appended when the record is the
     * favourite; the seeded favourite reads as its name, " 4444", then " *".
     */
    private static List<String> rows(Activity activity) {
        ListView list = list(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_card_name)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tv_card_digits)).getText()
                    + (((CreditCardRecord) list.getItemAtPosition(i)).favorite ? " *" : ""));
        }
        return rows;
    }

    /**
     * Returns the resource id the button's drawable was created from, read through its Robolectric
     * shadow, so it can be compared with icon_favorite_on or icon_favorite_off.
     */
    private static int star(Activity activity, int row) {
        ImageButton star = list(activity).getChildAt(row).findViewById(R.id.bt_favorite);
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theCustomersCardsAreListedWithTheFavouriteFirst() throws Exception {
        PaymentMethodsListActivity activity = open();

        List<String> rows = rows(activity);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("Ana Master") && rows.get(0).contains("4444") && rows.get(0).endsWith("*"));
        assertTrue(rows.get(1), rows.get(1).startsWith("Ana Visa") && rows.get(1).contains("0004") && !rows.get(1).endsWith("*"));
        // The star icons must agree with the favourite flag: on for row 0, off for row 1.
        assertEquals(R.drawable.icon_favorite_on, star(activity, 0));
        assertEquals(R.drawable.icon_favorite_off, star(activity, 1));
    }

    @Test
    public void aMissingAreaAndGlobalConfigurationAreFetchedAndTheListWorks() throws Exception {
        // A device and a position are needed because, with no area set, the screen has to look the
        // area up from where the phone is.
        AppRun.device();
        AppRun.locate(-23.5614, -46.6559);
        AreaService.INSTANCE.setCurrentArea(null);
        ConfigService2.getInstance().setConfig(null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentMethodsListActivity.class);
        PaymentMethodsListActivity activity = Robolectric.buildActivity(PaymentMethodsListActivity.class, intent).setup().get();
        // The checkout button appears only once an area that enables it is known, so waiting for
        // it as well as the rows shows the fetched area reached the screen.
        AppRun.waitUntil(Duration.ZERO, () -> activity.findViewById(R.id.visa_checkout_button) != null && rows(activity).size() == 2);

        // "SAO" is the area code the replacement server answers for this position.
        assertEquals("SAO", AreaService.getCurrentAreaCode());
        assertEquals("replacement-checkout-key", ConfigService2.getInstance().getConfig().getVisaCheckoutKey());
        assertTrue(activity.findViewById(R.id.bt_add_new_card).isShown());
    }

    @Test
    public void removingTheLastCardLeavesTheListEmpty() throws Exception {
        PaymentMethodsListActivity activity = open();
        // Removes the last row first, then the top row, so the row indices passed to the listener
        // always exist.
        for (int row = 1; row >= 0; row--) {
            ListView list = list(activity);
            // Calls the long-click listener directly instead of simulating a gesture. The id
            // argument is passed as the row index.
            list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // A copy of the loop variable is needed because the lambda can only capture an
            // effectively final value; the wait ends when one row, then none, is left.
            int left = row;
            AppRun.waitUntil(Duration.ZERO, () -> rows(activity).size() == left);
        }

        assertTrue(serverCards.isEmpty());
        assertEquals(activity.getString(R.string.card_deleted), ShadowToast.getTextOfLatestToast());
        // Once the list is empty, the empty-state view must be visible.
        assertTrue(activity.findViewById(R.id.tv_empty).isShown());
    }

    @Test
    public void anAddedCardIsSavedWithTheServerAndLocallyAndBecomesTheFavourite() throws Exception {
        PaymentMethodsListActivity activity = open();
        activity.findViewById(R.id.bt_add_new_card).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddPaymentMethodActivity.class.getName(), started.intent.getComponent().getClassName());
        // The screen is expected to start the add screen for a result with request code 1001.
        assertEquals(1001, started.requestCode);

        // The add screen is built from the very intent the list started, so it sees the same
        // extras.
        AddPaymentMethodActivity add = Robolectric.buildActivity(AddPaymentMethodActivity.class, started.intent).setup().get();
        ((EditText) add.findViewById(R.id.cardNumber)).setText("4111 1111 1111 1111");
        ((EditText) add.findViewById(R.id.name)).setText("Ana Souza");
        ((EditText) add.findViewById(R.id.expireCard)).setText("12/2030");
        ((EditText) add.findViewById(R.id.cvv)).setText("123");
        // The four filled fields are expected to enable the add button.
        assertTrue(add.findViewById(R.id.btn_add).isEnabled());
        add.findViewById(R.id.btn_add).performClick();
        // The add screen finishes once saving is done; only after that are the server's cards
        // checked.
        AppRun.waitUntil(Duration.ZERO, add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // the server keeps the card the gateway's encrypted value stands for, as the only favourite
        assertEquals(3, serverCards.size());
        // The new card is appended after the two seeded ones, at index 2. Its cc_number is the
        // last four digits: "4111 1111 1111 1111" gives "1111".
        Map<String, Object> saved = serverCards.get(2);
        assertEquals("Ana Souza", saved.get("cc_name"));
        assertEquals("VISA", saved.get("cc_flag"));
        assertEquals("1111", saved.get("cc_number"));
        assertEquals(Boolean.TRUE, saved.get("favorite"));
        // Index 1 is the card seeded as the favourite; it must have lost the flag so there is a
        // single favourite.
        assertEquals(Boolean.FALSE, serverCards.get(1).get("favorite"));

        // Robolectric does not return the add screen's result on its own, so it is handed to the
        // list by hand, which makes the list reload.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        AppRun.waitUntil(Duration.ZERO, () -> rows(activity).size() == 3);
        List<String> rows = rows(activity);
        // The new card must lead the list as the favourite, and neither older row may keep the
        // star.
        assertTrue(rows.get(0), rows.get(0).startsWith("Ana Souza") && rows.get(0).contains("1111") && rows.get(0).endsWith("*"));
        assertFalse(rows.toString(), rows.get(1).endsWith("*") || rows.get(2).endsWith("*"));
    }

    @Test
    public void aLongPressAndAConfirmationRemoveTheCard() throws Exception {
        PaymentMethodsListActivity activity = open();
        // Cleared so the check below sees only events from this removal.
        Adjust.trackedEvents.clear();
        ListView list = list(activity);
        // Row 1 is the card that is not the favourite.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation must show the card-removal message before anything is deleted.
        assertEquals(activity.getString(R.string.dialog_cards_info),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitUntil(Duration.ZERO, () -> rows(activity).size() == 1);

        assertEquals(1, serverCards.size());
        // Only the seeded favourite is left on the server.
        assertEquals("cc-master", serverCards.get(0).get("id"));
        assertTrue(rows(activity).get(0).startsWith("Ana Master"));
        assertEquals(activity.getString(R.string.card_deleted), ShadowToast.getTextOfLatestToast());
        boolean tracked = false;
        // Passes if any tracked event carries the "card_removed" token.
        for (AdjustEvent event : Adjust.trackedEvents) tracked |= event.eventToken.equals("card_removed");
        assertTrue(tracked);
    }

    @Test
    public void removingWithAnExpiredSessionSendsTheUserToLogIn() throws Exception {
        PaymentMethodsListActivity activity = open();
        // Nulls the token on the customer the repository returns. The test relies on the screen
        // using this same object, so the removal runs with no session.
        Customer expired = Injector.provideCustomerRepository(activity).getCustomer();
        expired.token = null;
        ListView list = list(activity);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishes when the session is invalid; the wait ends there.
        AppRun.waitUntil(Duration.ZERO, activity::isFinishing);

        assertEquals(activity.getString(R.string.error_invalid_session), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Both cards are still on the server, so nothing was removed without a session.
        assertEquals(2, serverCards.size());
    }

    @Test
    public void theStarMakesACardTheFavouriteAndBothRowsChange() throws Exception {
        PaymentMethodsListActivity activity = open();
        // Presses the star on row 1, the card that is not the favourite.
        list(activity).getChildAt(1).findViewById(R.id.bt_favorite).performClick();
        AppRun.waitUntil(Duration.ZERO, () -> star(activity, 1) == R.drawable.icon_favorite_on);

        assertEquals(R.drawable.icon_favorite_off, star(activity, 0));
        // Index 0 on the server is the first card seeded, which is now the favourite.
        assertEquals(Boolean.TRUE, serverCards.get(0).get("favorite"));
        assertEquals(Boolean.FALSE, serverCards.get(1).get("favorite"));
        // The local store must agree with the server about which card is the favourite.
        assertEquals("cc-visa", repository().getCurrentFavoriteCard().cardId);
    }
}
