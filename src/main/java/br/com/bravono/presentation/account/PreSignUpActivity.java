/*
 * Collects a password, its confirmation and a phone number with its country dial code, then saves
 * the customer passed in the launching intent. The dial code is picked in CountryCodeListActivity
 * and returned through onActivityResult. The chosen CountryCode and the customer survive
 * recreation through the state bundle. On update the AccountPresenter validates the input: a valid
 * form copies the country code into the customer and saves it, while an error code focuses the
 * offending field. The activity also implements SignUpView, exposing the entered values and the
 * progress, error and finish actions.
 */
package br.com.bravono.presentation.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.bravono.models.CountryCode;
import br.com.bravono.models.Customer;
import br.com.bravono.presentation.account.SignUpContract.SignUpInteractor;
import br.com.bravono.presentation.account.SignUpContract.SignUpView;
import br.com.bravono.presentation.account.pin2.AccountPresenter;
import br.com.bravono.presentation.home.Injector;
import br.com.bravono.presentation.shared.activity.ToolbarActivity;
import br.com.bravono.presentation.shared.widgets.core.ProgressDialogs;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zebstudios.yaxi.R;

public class PreSignUpActivity extends ToolbarActivity implements SignUpView {

    public static final String EXTRA_CUSTOMER = "extra_customer";

    /**
     * Request code for the country picker; onActivityResult ignores any other.
     */
    private static final int REQUEST_CODE_COUNTRY = 1;

    private SignUpInteractor presenter;

    @BindView(R.id.password)
    EditText mPasswordView;

    @BindView(R.id.confirm_password)
    EditText mConfirmPasswordView;

    @BindView(R.id.phone)
    EditText mPhoneNumberView;

    @BindView(R.id.input_ddi)
    TextView mPhoneDdiView;

    private Dialog progressDialog;

    private Customer customer;

    /**
     * Starts as an empty CountryCode so countryCode.code can be read before any pick. Restored
     * state may set it to null, which is why onCreate checks it.
     */
    private CountryCode countryCode = new CountryCode();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_signup);

        ButterKnife.bind(this);
        presenter = new AccountPresenter(this, new SignUpPresenterImpl(Injector.provideCustomerRepository(this)));
        // Formats the number while it is typed; getPhoneNumber strips that formatting again.
        mPhoneNumberView.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        // A fresh start takes the customer from the intent; a recreation takes both the customer
        // and the chosen code from the saved bundle.
        if (savedInstanceState == null) {
            customer = getIntent().getParcelableExtra(EXTRA_CUSTOMER);

        } else {
            customer = savedInstanceState.getParcelable(EXTRA_CUSTOMER);
            countryCode = (CountryCode) savedInstanceState.getSerializable(CountryCodeListActivity.EXTRA_COUNTRY_CODE);
        }

        if (countryCode != null) {
            mPhoneDdiView.setText(countryCode.dialCode);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(EXTRA_CUSTOMER, customer);
        outState.putSerializable(CountryCodeListActivity.EXTRA_COUNTRY_CODE, countryCode);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == REQUEST_CODE_COUNTRY && resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK carries a code, so backing out of the picker keeps the previous
            // choice.
            countryCode = (CountryCode) data.getSerializableExtra(CountryCodeListActivity.EXTRA_COUNTRY_CODE);
            mPhoneDdiView.setText(countryCode.dialCode);
        }
    }

    @Override
    public String getPassword() {
        return mPasswordView.getText().toString();
    }

    @Override
    public String getDialCode() {
        return mPhoneDdiView.getText().toString();
    }

    @Override
    public String getPhoneNumber() {
        // Keeps digits only: "(11) 98765-4321" becomes "11987654321".
        return mPhoneNumberView.getText().toString().replaceAll("\\D+","");
    }

    @Override
    public void showProgress() {
        // Created non-cancelable, so it stays up until hideProgress dismisses it.
        progressDialog = ProgressDialogs.create(this, getString(R.string.user_info_loading), false);
        progressDialog.show();
    }

    @Override
    public void showConnectionError() {
        Toast.makeText(this, R.string.create_account_error_connection, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideProgress() {
        // Guards against a call made before any progress dialog was shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void finishWithSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void onClickUpdate(final View sender) {
        final String password = mPasswordView.getText().toString();
        final String confirmPassword = mConfirmPasswordView.getText().toString();
        // Validation receives the formatted text, not the digit-only form that getPhoneNumber
        // returns.
        final String phoneNumber = mPhoneNumberView.getText().toString();
        final String phoneDdi = mPhoneDdiView.getText().toString();

        // Errors from an earlier attempt are cleared first, so only the current failure shows.
        clearErrors();
        int result = presenter.validate(password, confirmPassword, phoneDdi, phoneNumber);
        if (result == SignUpInteractor.VALID) {
            // The picked country's code, not the dial code text, is stored on the customer before
            // saving.
            customer.countryCode = countryCode.code;
            presenter.save(customer);

        } else {
            showError(result);
        }
    }

    public void onClickDdi(final View sender) {
        final Intent intent = new Intent(this, CountryCodeListActivity.class);
        startActivityForResult(intent, REQUEST_CODE_COUNTRY);
    }

    private void clearErrors() {
        mPasswordView.setError(null);
        mConfirmPasswordView.setError(null);
        mPhoneNumberView.setError(null);
        mPhoneDdiView.setError(null);
    }

    private void showError(int result) {
        // Each error code from SignUpInteractor puts focus and an error message on one field; any
        // other value shows nothing.
        switch(result) {
            case SignUpInteractor.ERROR_PASSWORD_MISSING:
                mPasswordView.requestFocus();
                mPasswordView.setError(getString(R.string.login_account_error_password));
                break;

            case SignUpInteractor.ERROR_PHONE_INVALID:
                mPhoneNumberView.requestFocus();
                mPhoneNumberView.setError(getString(R.string.create_account_error_phone));
                break;

            case SignUpInteractor.ERROR_DDI_INVALID:
                mPhoneDdiView.requestFocus();
                mPhoneDdiView.setError(getString(R.string.error_invalid_code));
                break;

            case SignUpInteractor.ERROR_PASSWORD_MISMATCH:
                mConfirmPasswordView.requestFocus();
                mConfirmPasswordView.setError("Passwords do not match.");
                break;
        }
    }

    @Override
    public String getScreenTitle() {
        return "Pre-Sign Up";
    }
}
