/*
 * Tests that a card picked in the change-card dialog becomes the customer's favourite on the
 * server and pays the requested ride. The static cards and card helpers, also used by other tests,
 * put a card list on the server and sync it into a fresh local repository. The test opens the
 * payment methods from the confirmation and opens the dialog from the in-app card row. It then
 * taps the second card with raw touch events, saves, returns the result to the confirmation by
 * hand and checks the ride request's method and card id.
 */
package br.com.bravono.presentation.ride.call.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.domain.ride.model.PaymentMethod;
import br.com.bravono.domain.ride.model.PaymentMethodType;
import br.com.bravono.domain.ride.model.Service;
import br.com.bravono.infrastructure.database.dao.CreditCardRecordDao;
import br.com.bravono.infrastructure.network.endpoint.customer.PaymentRequest;
import br.com.bravono.infrastructure.repository.ConfigRepository;
import br.com.bravono.infrastructure.repository.impl.CreditCardLocalDataSourceImpl;
import br.com.bravono.presentation.ride.call.confirmation.ConfirmAddressActivity;
import br.com.bravono.presentation.ride.call.confirmation.RideRequestTest;
import com.zebstudios.yaxi.R;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import replacement.server.CardEndpoints;

@RunWith(RobolectricTestRunner.class)
public class ChangeCardTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /** The customer's cards on the server, as the app syncs them (at log-in and when the area loads). */
    public static ConfigRepository cards(ServerRule serverRule, Map<String, Object>... cards) throws InterruptedException {
        // The list is stored under the customer's token key and replaces any earlier cards, so
        // each call sets the whole set.
        serverRule.server.payments.cards.put("token-c1", new CopyOnWriteArrayList<>(Arrays.asList(cards)));
        ConfigRepository repository = new ConfigRepository(new PaymentRequest(), new CreditCardLocalDataSourceImpl(new CreditCardRecordDao()));
        // Local cards are cleared before the sync so the count waited on below counts only the
        // synced ones; with no cards given, the wait ends at once.
        repository.clear();
        repository.syncCreditCards();
        AppRun.waitUntil(Duration.ZERO, () -> repository.getCreditCardsWithFavoriteFirst().size() >= cards.length);
        return repository;
    }

    public static Map<String, Object> card(String id, String flag, String digits, boolean favorite) {
        // The holder name is derived from the flag, so VISA gives "Ana VISA".
        return CardEndpoints.card(id, flag, digits, "Ana " + flag, favorite);
    }

    @Test
    public void theCardChosenInTheDialogPaysTheRequestedRide() throws Exception {
        RideRequestTest.inArea();
        // The VISA card starts as the favourite and the MASTERCARD card does not.
        cards(serverRule, card("cc-visa", "VISA", "0004", true), card("cc-master", "MASTERCARD", "4444", false));
        Service service = new Service("economy", "Economy", null, Arrays.asList(new PaymentMethod(PaymentMethodType.MONEY, "Cash"),
                new PaymentMethod(PaymentMethodType.REGULAR, "In-app card")));
        AppRun app = RideRequestTest.confirm(RideRequestTest.address("Avenida Paulista", "1000", -23.5614, -46.6559), null, service);
        app.next();
        ConfirmAddressActivity confirmation = (ConfirmAddressActivity) app.activity;

        confirmation.findViewById(R.id.confirm_payment_container).performClick();
        assertTrue(app.next());
        ListView methods = app.activity.findViewById(R.id.lv_payment_methods);
        // Before any change, the methods list shows the favourite VISA card.
        assertTrue(app.texts().toString(), app.texts().contains("VISA **** 0004"));
        // Row 1 of the methods list is the in-app card method, which holds the change-card button.
        methods.getChildAt(1).findViewById(R.id.payment_change_card).performClick();
        assertTrue(app.next());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("**** 0004", "**** 4444")));

        RecyclerView list = app.dialog.findViewById(R.id.change_card_list);
        // The second item in the dialog's list is the MASTERCARD card, matching the order of the
        // server's list.
        View master = list.getChildAt(1);
        long now = SystemClock.uptimeMillis();
        float x = master.getLeft() + 5, y = master.getTop() + 5;
        // The tap is sent to the list as a down event and an up event 50 ms apart, at a point 5 px
        // inside that item, so the list itself works out which item was touched.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(app.texts().toString(), RideRequestTest.waitFor(app, "MASTERCARD **** 4444"));
        // Picking the card marks it favourite on the server, in the second entry of the customer's
        // list.
        assertEquals(true, serverRule.server.payments.cards.get("token-c1").get(1).get("favorite"));

        app.activity.findViewById(R.id.btn_save_changes).performClick();
        // The payment screen's result is handed back to the confirmation by hand, since
        // Robolectric does not deliver it on its own.
        shadowOf(confirmation).receiveResult(app.activity.getIntent(),
                shadowOf(app.activity).getResultCode(), shadowOf(app.activity).getResultIntent());
        app.activity = confirmation;
        app.dialog = null;
        // Running the main looper's pending work lets the confirmation show the returned choice
        // before the request is sent.
        shadowOf(Looper.getMainLooper()).idle();
        confirmation.findViewById(R.id.confirm_request_button).performClick();
        assertTrue(app.next());
        Map<String, Object> ride = serverRule.server.rideRequests.rides.get("r1");
        assertEquals("regular", ride.get("payment_method"));
        // The ride goes out as an in-app card payment with the card picked in the dialog.
        assertEquals("cc-master", ride.get("card_id"));
    }
}
