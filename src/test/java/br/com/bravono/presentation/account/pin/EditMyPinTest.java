/*
 * Checks the PIN screen reached from Home's drawer. anaOnHome registers a customer on the server,
 * keeps the record holding the PIN and token the server issued, and logs in. typePin then opens
 * the drawer item, checks that the current PIN is shown, and submits a new one with the keyboard's
 * done action. anaOnHome must run first, because typePin compares against the pin field it sets.
 * One test expects the new PIN on the server, in the phone's customer repository and in the drawer
 * after a relaunch; the other first opens a ride through the server API and expects the old PIN
 * kept everywhere.
 */
package br.com.bravono.presentation.account.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.presentation.account.edit.EditAccountTest;
import br.com.bravono.presentation.home.Injector;
import com.zebstudios.yaxi.R;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditMyPinTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * The server's record for the customer; assertions read it after the change to see which PIN
     * the server holds.
     */
    private Map<String, String> ana;
    private String pin;

    /** Ana, a customer of the server, logged in through the app: Home, with the PIN the server gave her. */
    private AppRun anaOnHome() throws Exception {
        ana = serverRule.server.account.addCustomer("Ana Souza", "ana@example.com", "+5511999990000", "secret1");
        pin = ana.get("pin");
        return AppRun.logInOnHome("ana@example.com", "secret1");
    }

    /** The drawer's PIN item, as Home shows it. */
    private static String drawerPin(AppRun app) {
        Menu menu = ((NavigationView) app.activity.findViewById(R.id.navigation_view)).getMenu();
        return menu.findItem(R.id.navigation_item_my_pin).getTitle().toString();
    }

    /** From the drawer's PIN item, the PIN screen shows the customer's PIN; a new one is typed. */
    private AppRun typePin(AppRun app, String newPin) throws Exception {
        ((NavigationView) app.activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.navigation_item_my_pin, 0);
        assertTrue(app.next());
        EditText field = app.activity.findViewById(R.id.act_edit_my_pin_edt_current_pin);
        // The field opens filled with the PIN the server issued, before any edit.
        assertEquals(pin, field.getText().toString());
        app.activity.findViewById(R.id.img_btn_edit_pin).performClick();
        field.setText(newPin);
        // No save button is pressed: the done action on the keyboard is what sends the new PIN.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        return app;
    }

    @Test
    public void theNewPinIsSavedOnTheServerAndOnThePhone() throws Exception {
        AppRun app = anaOnHome();
        // The drawer title is the my_pin text, a colon, two spaces and the PIN; for example, after
        // the change it must end in ":  456".
        String myPin = RuntimeEnvironment.getApplication().getString(R.string.my_pin) + ":  ";
        assertEquals(myPin + pin, drawerPin(app));
        typePin(app, "456");
        // The screen finishes once the change is answered; only then are the toast and stored
        // values compared.
        EditAccountTest.waitUntil(app.activity::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.edit_my_pin_succeeded), ShadowToast.getTextOfLatestToast());
        assertEquals("456", ana.get("pin"));
        // The phone's copy is read through the same repository the app uses, not through the
        // screen.
        assertEquals("456", Injector.provideCustomerRepository(RuntimeEnvironment.getApplication()).getCustomer().pin);

        // A fresh launch must show the new PIN in the drawer too, so the change outlives the first
        // Home instance.
        app = new AppRun().launch();
        assertTrue(app.next());
        assertEquals(myPin + "456", drawerPin(app));
    }

    @Test
    public void thePinCantChangeDuringARide() throws Exception {
        AppRun app = anaOnHome();
        // Ana's ride, requested as the app requests one, is not over.
        HttpURLConnection request = (HttpURLConnection) new URL(System.getProperty("app.api.url") + "ride-request/").openConnection();
        request.setRequestMethod("POST");
        // The X-ET header carries the token the server gave this customer, so the ride belongs to
        // her.
        request.setRequestProperty("X-ET", ana.get("token"));
        request.setDoOutput(true);
        request.getOutputStream().write("service=economy&pin_location[lat]=-23.5614&pin_location[long]=-46.6559".getBytes(StandardCharsets.UTF_8));
        // A 200 answer means the ride is open before the PIN change is tried.
        assertEquals(200, request.getResponseCode());

        typePin(app, "456");
        EditAccountTest.waitUntil(app.activity::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.edit_my_pin_while_ride_is_active), ShadowToast.getTextOfLatestToast());
        // The refusal leaves both the server record and the phone's copy at the issued PIN.
        assertEquals(pin, ana.get("pin"));
        assertEquals(pin, Injector.provideCustomerRepository(RuntimeEnvironment.getApplication()).getCustomer().pin);
    }
}
