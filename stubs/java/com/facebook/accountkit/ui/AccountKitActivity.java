// Stand-in for Facebook AccountKit's AccountKitActivity: the real screen has Facebook's service send a code to the
// phone and checks the code typed back, which can't be done from here. This one shows the phone number it was
// given; "Confirm" takes it as verified (it becomes AccountKit's current account) and Back cancels. Either way it
// answers with the AccountKitLoginResult the app reads.
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;

public final class AccountKitActivity extends Activity {

    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";

    public enum ResponseType {
        TOKEN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountKitConfiguration configuration = getIntent().getParcelableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        PhoneNumber phoneNumber = configuration == null ? null : configuration.getInitialPhoneNumber();

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView number = new TextView(this);
        number.setText(phoneNumber == null ? "" : phoneNumber.toString());
        layout.addView(number);
        Button confirm = new Button(this);
        confirm.setText("Confirm");
        confirm.setEnabled(phoneNumber != null);
        confirm.setOnClickListener(view -> {
            AccountKit.logIn(phoneNumber);
            finishWith(RESULT_OK, new AccountKitLoginResult(null, false));
        });
        layout.addView(confirm);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        finishWith(RESULT_CANCELED, new AccountKitLoginResult(null, true));
    }

    private void finishWith(int resultCode, AccountKitLoginResult result) {
        setResult(resultCode, new Intent().putExtra(AccountKitLoginResult.RESULT_KEY, result));
        finish();
    }
}
