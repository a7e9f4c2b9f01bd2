/*
 * Shows the customer's PIN on a screen that the back button cannot close. Pressing OK stores
 * whether future reminders are disabled, then starts the home screen and closes this one. The
 * static launcher reads the current ride from the ride service singleton and the reminder flag
 * from device storage. The OK handler writes that same flag, so ticking the checkbox affects later
 * launch checks.
 */
package br.com.bravono.presentation.account.pin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.ride.model.Payment;
import br.com.bravono.domain.ride.model.Ride2;
import br.com.bravono.domain.ride.service.RideService;
import br.com.bravono.infrastructure.repository.DeviceIdentifiers;
import br.com.bravono.models.Customer;
import br.com.bravono.presentation.home.HomeActivityArgs;
import br.com.bravono.presentation.home.Injector;
import br.com.bravono.presentation.shared.activity.ToolbarActivity;

import com.zebstudios.yaxi.R;

public class RememberYourPinActivity extends ToolbarActivity {

    private CheckBox disabledCheckBox;
    private CustomerRepository customerProvider;

    // Opens this screen when the current ride's payment needs a PIN and the reminder was not turned off.
    public static boolean launchIfPinRequired(Context context) {
        Ride2 ride = RideService.getInstance().getCurrentRide();

        // A null ride, request or payment gives false without starting anything; true is returned
        // only when this screen was actually started.
        if(ride != null && ride.getRequest() != null && ride.getRequest().getPayment() != null){
            Payment p = ride.getRequest().getPayment();

            // A payment PIN or a card PIN is enough to show the reminder, as long as the reminder
            // flag is not set.
            if(!DeviceIdentifiers.isPinReminderDisabled(context) && (p.requiresPin() || p.requiresCardPin())){
                context.startActivity(new Intent(context, RememberYourPinActivity.class));

                return true;
            }

            return false;
        }

        return false;
    }

    @Override
    public String getScreenTitle() {
        return "RememberYourPin";
    }

    /**
     * The empty override means only the OK button defined below leads away from this screen.
     */
    @Override
    public void onBackPressed() {
        // disabled back button
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remember_your_pin);

        // Must be assigned before showCustomerNumber runs at the end of onCreate, which reads the
        // customer through it.
        customerProvider = Injector.provideCustomerRepository(this);

        disabledCheckBox = (CheckBox) findViewById(R.id.remember_your_pin_disabled);

        Button okBtn = (Button) findViewById(R.id.button_remember_your_pin_ok);
        okBtn.setOnClickListener(this::onOkClicked);

        showCustomerNumber();
    }

    private void onOkClicked(View view) {
        saveDisabledPreference();
    }

    private void showCustomerNumber() {
        Customer customer = customerProvider.getCustomer();

        TextView customerNumber = (TextView) findViewById(R.id.remember_your_pin_number);
        // Displays the customer's pin field exactly as stored.
        customerNumber.setText(customer.pin);
    }

    private void saveDisabledPreference() {
        // The checkbox state is passed as is, so leaving it unticked passes false.
        DeviceIdentifiers.setPinReminderDisabled(RememberYourPinActivity.this, disabledCheckBox.isChecked());
        goToHome();
    }

    private void goToHome(){
        new HomeActivityArgs().start(this);
        // Finishing removes this screen from the back stack, so pressing back on home does not
        // return here.
        finish();
    }
}
