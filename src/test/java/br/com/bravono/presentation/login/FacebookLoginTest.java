package br.com.bravono.presentation.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.presentation.account.PreSignUpActivity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.login.LoginResult;
import com.zebstudios.yaxi.R;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void aNewFacebookUserIsSignedInAndAskedForPhoneAndPassword() throws Exception {
        System.setProperty("facebook.graph.url", System.getProperty("app.api.url"));
        AppRun.device();
        AppRun.grantPermissions();
        Map<String, String> carla = new HashMap<>();
        carla.put("id", "fb-7");
        carla.put("name", "Carla Dias");
        carla.put("email", "carla@example.com");
        serverRule.server.account.facebookUsers.put("fb-token-7", carla);
        AppRun app = new AppRun().launch();
        assertTrue(app.next());
        app.activity.findViewById(R.id.bt_login).performClick();
        assertTrue(app.next());
        LoginActivity login = (LoginActivity) app.activity;

        // Facebook's SDK hands the log-in screen the user's token, the e-mail permission granted.
        AccessToken token = new AccessToken("fb-token-7", login.getString(R.string.facebook_app_id), "fb-7",
                Collections.singleton("email"), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, new Date(), null);
        login.onSuccess(new LoginResult(token, Collections.singleton("email"), Collections.emptySet()));
        for (int i = 0; i < 3 && app.activity == login; i++) app.next(); // the loading dialog, then the next screen
        assertTrue(app.activity instanceof PreSignUpActivity);
        assertEquals("Carla Dias", serverRule.server.account.customers.get("carla@example.com").get("name"));
    }
}
