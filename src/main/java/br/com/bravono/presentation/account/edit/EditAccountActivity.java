/*
 * Lets the signed-in user edit name, email and phone, then posts the changes and reacts to the
 * server's status code. The customer comes from the repository on a fresh start or from the saved
 * bundle after recreation, and the form is filled from it. Saving validates an edited copy, copies
 * it into the customer field and posts it. A precondition-failed reply starts phone verification
 * through the attached AccountKitFragment, whose success callback marks the phone verified and
 * posts again. A successful reply stores the customer locally and closes the screen.
 */
package br.com.bravono.presentation.account.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.extension.DateUtils;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.network.endpoint.customer.CustomerUpdateService;
import br.com.bravono.infrastructure.network.result.shared.NetworkResult;
import br.com.bravono.infrastructure.service.utils.helpers.DialogUtils;
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;
import br.com.bravono.models.Country;
import br.com.bravono.models.CountryCode;
import br.com.bravono.models.Customer;
import br.com.bravono.presentation.account.AccountKitFragment;
import br.com.bravono.presentation.account.CountryCodeListActivity;
import br.com.bravono.presentation.account.editpassword.EditPasswordActivity;
import br.com.bravono.presentation.extensions.ActivityExtensions;
import br.com.bravono.presentation.home.Injector;
import br.com.bravono.presentation.login.LoginActivityArgs;
import br.com.bravono.presentation.shared.activity.ToolbarActivity;
import br.com.bravono.presentation.shared.widgets.core.ProgressDialogs;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.zebstudios.yaxi.R;

import java.util.Locale;
import java.util.NoSuchElementException;

public class EditAccountActivity extends ToolbarActivity implements AccountKitFragment.AccountKitListener {

  private static final String KEY_CUSTOMER = "customer";
  private static final String KEY_COUNTRY_CODE = "country_code";
  /**
   * Request code for the country list screen; onActivityResult reads the chosen country only when
   * this code comes back with RESULT_OK.
   */
  private static final int COUNTRY_CODE_REQUEST_CODE = 2;

  @BindView(R.id.user_name_input)
  public EditText mNameInput;
  @BindView(R.id.user_phone_input)
  public EditText mPhoneInput;
  @BindView(R.id.user_phone_ddi_input)
  public TextView mDddiSelect;
  @BindView(R.id.user_email_input)
  public EditText mUserEmail;
  @BindView(R.id.user_password_container)
  public RelativeLayout mPasswordContainer;

  /**
   * Country picked in the list screen. It starts empty, so its code is null until a pick, and
   * onSaveButtonClicked then keeps the customer's existing country code.
   */
  private CountryCode countryCode = new CountryCode();
  /**
   * Working copy of the customer. It is overwritten only after validation passes or after phone
   * verification, and it is what gets posted and saved.
   */
  private Customer customer;
  private CustomerUpdateService customerUpdater;
  private Dialog loadingDialog;
  private AccountKitFragment countryCodePicker;
  private CustomerRepository customerRepository;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_account);
    ButterKnife.bind(this);
    customerRepository = Injector.provideCustomerRepository(this);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // After recreation the bundle holds the customer, including edits already applied, and the
    // picked country. The repository is read only on a fresh start.
    if (savedInstanceState != null) {
      customer = (Customer) savedInstanceState.getParcelable(KEY_CUSTOMER);
      countryCode = (CountryCode) savedInstanceState.getSerializable(KEY_COUNTRY_CODE);
    } else {
      customer = customerRepository.getCustomer();
    }

    customerUpdater = new CustomerUpdateService();
    countryCodePicker = AccountKitFragment.attachTo(this);
    mNameInput.setText(customer.name);
    // Stored split fields are used when both are present. If either the number or the dial code is
    // empty, the combined phone string is split by populatePhoneFields instead.
    if (StringExtensionsKt.isNotEmpty(customer.phoneNumber) && StringExtensionsKt.isNotEmpty(customer.phoneDdi)) {
      mPhoneInput.setText(customer.phoneNumber);
      mDddiSelect.setText(customer.phoneDdi);
    } else {
      populatePhoneFields();
    }
    updatePasswordVisibility();
    mUserEmail.setText(customer.email);
  }

  /*
  The password fields are hidden if the user has logged in with
  a social network account
   */
  private void updatePasswordVisibility() {
    mPasswordContainer.setVisibility(customer.hasSocialLogin ? View.GONE : View.VISIBLE);
  }

  /*
  This will populate the phone number fields with a previous phone number if it is in
  the international format (begins with a plus sign). If the number is not in this format,
  we populate the phone field with the whole original content of the phone. If parsing
  fails, the fields are left untouched.
   */
  private void populatePhoneFields() {
    String fullPhone = customer.phone;
    if (StringExtensionsKt.isNotEmpty(fullPhone) && fullPhone.startsWith("+")) {
      try {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        // With an empty default region the string must carry its own + prefix, which the check
        // above ensures. For example, "+551130000000" gives country code 55 and national number
        // 1130000000, shown as "1130000000" and "+55".
        Phonenumber.PhoneNumber number = phoneUtil.parse(fullPhone, "");
        String phone = String.format(Locale.getDefault(), "%d", number.getNationalNumber());
        String ddi = String.format(Locale.getDefault(), "+%d", number.getCountryCode());
        mPhoneInput.setText(phone);
        mDddiSelect.setText(ddi);
      } catch (NumberParseException ignored) {
      }
    } else {
      // Without a leading +, nothing is split and the dial code view is left as it is.
      mPhoneInput.setText(fullPhone);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    outState.putParcelable(KEY_CUSTOMER, customer);
    outState.putSerializable(KEY_COUNTRY_CODE, countryCode);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Forwarded first so the verification fragment can handle its own results; the country list
    // result is then picked out by its request code.
    countryCodePicker.onActivityResult(requestCode, resultCode, data);
    if (requestCode == COUNTRY_CODE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
      // Only the dial code text is shown. The country's own code stays in countryCode until save
      // compares it with the customer's.
      countryCode = (CountryCode) data.getSerializableExtra(CountryCodeListActivity.EXTRA_COUNTRY_CODE);
      mDddiSelect.setText(countryCode.dialCode);
    }
  }

  @Override
  public void onAccountVerified(@NonNull String phoneDdi, @NonNull String phoneNumber, @NonNull String countryCode) {
    // The verified values replace the phone fields directly and are posted right away, without
    // running validateCustomer again.
    customer.phone = phoneDdi + phoneNumber;
    customer.phoneDdi = phoneDdi;
    customer.phoneNumber = phoneNumber;
    customer.countryCode = countryCode;
    customer.isPhoneVerified = true;
    showLoadingDialog();
    sendCustomerUpdate();
  }

  @Override
  public void onVerificationFailed() {
  }

  @OnClick(R.id.save_changes_button)
  public void onSaveButtonClicked() {
    String newDddi = mDddiSelect.getText().toString();
    // Strips every non-digit before comparison and storage, so "(11) 3000-0000" becomes
    // "1130000000".
    String newPhone = mPhoneInput.getText().toString().replaceAll("\\D+", "");

    Customer editedCustomer = new Customer();
    editedCustomer.isPhoneVerified = customer.isPhoneVerified;
    // Any change to the dial code or number drops the verified flag. For example, keeping "+55"
    // but entering a new number sends isPhoneVerified false.
    if (!newDddi.equals(customer.phoneDdi) || !newPhone.equals(customer.phoneNumber)) {
      editedCustomer.isPhoneVerified = false;
    }

    editedCustomer.name = mNameInput.getText().toString();
    editedCustomer.email = mUserEmail.getText().toString();
    editedCustomer.phone = newDddi + newPhone;
    editedCustomer.phoneDdi = newDddi;
    editedCustomer.phoneNumber = newPhone;

    // A picked country replaces the stored one only when it differs. With no pick, the code is
    // null and the customer's code is kept.
    if (countryCode.code != null && !countryCode.code.equals(customer.countryCode)) {
      editedCustomer.countryCode = countryCode.code;
    } else {
      editedCustomer.countryCode = customer.countryCode;
    }

    // Validation runs on the copy, so a rejected form leaves customer untouched and nothing is
    // posted.
    if (validateCustomer(editedCustomer)) {
      showLoadingDialog();
      customer.isPhoneVerified = editedCustomer.isPhoneVerified;
      customer.name = editedCustomer.name;
      customer.email = editedCustomer.email;
      customer.countryCode = editedCustomer.countryCode;
      customer.phone = editedCustomer.phone;
      customer.phoneDdi = editedCustomer.phoneDdi;
      customer.phoneNumber = editedCustomer.phoneNumber;
      sendCustomerUpdate();
    }

    // Runs whether or not validation passed.
    ActivityExtensions.hideKeyboard(this);
  }

  @OnClick(R.id.change_password_text_view)
  public void changePasswordClicked() {
    startActivity(new Intent(this, EditPasswordActivity.class));
  }

  @OnClick(R.id.user_phone_ddi_input)
  public void startCountryCodeActivity() {
    Intent intent = new Intent(this, CountryCodeListActivity.class);
    startActivityForResult(intent, COUNTRY_CODE_REQUEST_CODE);
  }

  /**
   * Shows one toast for the first rule that fails and returns false. Names shorter than three
   * characters fail before the phone is checked.
   */
  private boolean validateCustomer(Customer customer) {
    if (customer.name.length() < 3) {
      Toast.makeText(this, getString(R.string.create_account_error_name), Toast.LENGTH_LONG).show();
      return false;
    }
    if (!validatePhone(customer)) {
      return false;
    }
    return true;
  }

  /**
   * The rule depends on the country code. For Thailand the national number alone must be exactly
   * nine characters. For Panama the combined dial code and number must be at least eight. For any
   * other country the combined string must be at least the integer resource max_phone_size. For
   * example, Panama with "+507" and "1234" gives length 8 and passes.
   */
  private boolean validatePhone(Customer customer) {
    String userCountryCode = customer.countryCode;
    int phoneLength = customer.phone.trim().length();

    if (Country.THAILAND.matches(userCountryCode)) {
      if (customer.phoneNumber.trim().length() != 9) {
        Toast.makeText(getApplicationContext(),
            R.string.create_account_error_phone_thailand, Toast.LENGTH_LONG).show();
        return false;
      }
    } else if (Country.PANAMA.matches(userCountryCode)) {
      if (phoneLength < 8) {
        Toast.makeText(getApplicationContext(),
            R.string.create_account_error_phone, Toast.LENGTH_LONG).show();
        return false;
      }
    } else {
      if (phoneLength < getResources().getInteger(R.integer.max_phone_size)) {
        Toast.makeText(getApplicationContext(),
            R.string.create_account_error_phone, Toast.LENGTH_LONG).show();
        return false;
      }
    }
    return true;
  }

  private void requestPhoneVerification() {
    // Starts verification for the currently stored phone; a success comes back through
    // onAccountVerified.
    countryCodePicker.startLogin(customer.phoneDdi, customer.phoneNumber);
  }

  private void sendCustomerUpdate() {
    // The callback hands the result to handleUpdateResult, which dismisses the loading dialog the
    // caller showed.
    customerUpdater.updateProperties(customer, result -> handleUpdateResult(result));
  }

  private void handleUpdateResult(NetworkResult networkResult) {
    hideLoadingDialog();
    int code = networkResult.getStatusCode();
    try {
      // Maps the numeric status to a named status. Named statuses without a case fall to the
      // default toast. A NoSuchElementException from the mapping is reported and shown as a
      // connection error.
      switch (DateUtils.toStatusCode(code)) {
        case OK:
          onUpdateSuccess();
          break;

        case BAD_REQUEST:
          // A bad request is shown as the email error message.
          Toast.makeText(getApplicationContext(),
              R.string.create_account_error_email, Toast.LENGTH_LONG).show();
          break;

        case FORBIDDEN:
          // Forbidden sends the user to the login screen and closes this one.
          openLogin();
          break;

        case PRECONDITION_FAILED:
          // Precondition failed starts phone verification; a success posts the customer again.
          requestPhoneVerification();
          break;

        default:
          Toast.makeText(getApplicationContext(),
              R.string.create_account_error_connection, Toast.LENGTH_LONG).show();
      }
    } catch (NoSuchElementException e) {
      ErrorReporter.report(DateUtils.toException(code)).send();
      Toast.makeText(getApplicationContext(),
          R.string.create_account_error_connection, Toast.LENGTH_LONG).show();
    }
  }

  private void onUpdateSuccess() {
    // Persists the posted customer so later reads of the repository see the new values, then
    // closes the screen.
    customerRepository.save(customer);
    hideLoadingDialog();
    Toast.makeText(getApplicationContext(), R.string.dialog_edit_complete_info, Toast.LENGTH_LONG).show();
    finish();
  }

  private void openLogin() {
    new LoginActivityArgs().start(this);
    finish();
  }

  private void showLoadingDialog() {
    // Each call creates a new dialog and replaces the reference, so hideLoadingDialog dismisses
    // only the latest one.
    loadingDialog = ProgressDialogs.create(this, getString(R.string.user_info_loading));
    loadingDialog.show();
  }

  private void hideLoadingDialog() {
    DialogUtils.dismiss(loadingDialog);
  }

  @Override
  public String getScreenTitle() {
    return "User/Edit";
  }
}
