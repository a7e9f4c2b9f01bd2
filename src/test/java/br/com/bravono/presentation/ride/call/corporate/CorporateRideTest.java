package br.com.bravono.presentation.ride.call.corporate;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import br.com.bravono.domain.config.model.GlobalConfig;
import br.com.bravono.domain.config.service.ConfigService2;
import br.com.bravono.domain.ride.model.PaymentMethod;
import br.com.bravono.domain.ride.model.PaymentMethodType;
import br.com.bravono.domain.ride.model.Service;
import br.com.bravono.models.Customer;
import br.com.bravono.domain.config.model.FormField;
import br.com.bravono.presentation.home.Injector;
import br.com.bravono.presentation.ride.call.confirmation.RideRequestTest;
import br.com.bravono.presentation.ride.request.RideActivity;
import com.zebstudios.yaxi.R;
import java.util.Collections;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CorporateRideTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void aCorporateRideAsksTheCompanysFieldsBeforeItIsRequested() throws Exception {
        FormField costCenter = new FormField("cost_center", "Cost center", "Your cost center", "free_text", true, true, null, null);
        costCenter.mIsMandatory = true;
        GlobalConfig config = new GlobalConfig(null, null, null, "");
        config.setCorporateFields(Collections.singletonList(costCenter));
        ConfigService2.getInstance().setConfig(config);
        Service corporate = new Service("economy", "Economy", null,
                Collections.singletonList(new PaymentMethod(PaymentMethodType.CORPORATE, "Company")));
        AppRun app = RideRequestTest.confirm(RideRequestTest.address("Avenida Paulista", "1000", -23.5614, -46.6559), null, corporate);
        Customer customer = Injector.provideCustomerRepository(RuntimeEnvironment.getApplication()).getCustomer();
        customer.isCorporate = true;
        Injector.provideCustomerRepository(RuntimeEnvironment.getApplication()).save(customer);
        app.next();

        app.activity.findViewById(R.id.confirm_request_button).performClick();
        assertTrue(app.next());
        assertTrue(String.valueOf(app.activity), app.activity instanceof ConfirmCorporateRideActivity);
        assertTrue(app.texts().toString(), app.texts().contains("Cost center"));

        ((TextView) app.activity.findViewById(1)).setText("CC-42");
        app.activity.findViewById(R.id.btContinue).performClick();
        assertTrue(app.next());
        assertTrue(String.valueOf(app.activity), app.activity instanceof RideActivity);
        String params = String.valueOf(serverRule.server.rideRequests.rides.get("r1").get("company_params"));
        assertTrue(params, params.contains("CC-42"));
    }
}
