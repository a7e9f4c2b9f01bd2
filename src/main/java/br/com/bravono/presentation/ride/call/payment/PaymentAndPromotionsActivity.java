/*
 * Lets the rider choose the payment method for a ride, change the favorite card, add a card and
 * check voucher compatibility, then returns the updated Payment to the caller. onCreate takes the
 * Payment, service, filters and driver flag from the intent or from saved state, and builds
 * SimplePaymentMethodAdapter over them. A list tap loads vouchers by payment method
 * asynchronously, and onVouchersLoaded then either refuses the switch or records it in
 * mSelectedPayment. The save button checks the choice and finishes with RESULT_OK. The card
 * dialog, the add-card screen and the corporate form report back through onCardSelected and
 * onActivityResult.
 */
package br.com.bravono.presentation.ride.call.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import br.com.bravono.application.EasyApp;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.config.repositories.CreditCardRepository;
import br.com.bravono.domain.helpers.VoucherUtilsKt;
import br.com.bravono.domain.ride.model.CreditCard;
import br.com.bravono.domain.ride.model.Payment;
import br.com.bravono.domain.ride.model.PaymentMethod;
import br.com.bravono.domain.ride.model.PaymentMethodType;
import br.com.bravono.domain.ride.model.PaymentRow;
import br.com.bravono.domain.ride.model.Service;
import br.com.bravono.domain.ride.model.Voucher;
import br.com.bravono.domain.voucher.VoucherRepository;
import br.com.bravono.infrastructure.database.model.CreditCardRecord;
import br.com.bravono.infrastructure.network.StatusCode;
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;
import br.com.bravono.infrastructure.service.utils.helpers.Logger;
import br.com.bravono.models.Country;
import br.com.bravono.models.Customer;
import br.com.bravono.presentation.di.Injectable;
import br.com.bravono.presentation.di.module.VoucherKeysKt;
import br.com.bravono.presentation.login.LoginActivityArgs;
import br.com.bravono.presentation.paymentmethods.addcreditcard.AddPaymentMethodActivity;
import br.com.bravono.presentation.shared.activity.ToolbarActivity;
import br.com.bravono.presentation.shared.activity.WebViewActivity;
import br.com.bravono.presentation.shared.dialogs.DialogFactory;
import br.com.bravono.presentation.shared.dialogs.MessageDialogFragment;
import br.com.bravono.presentation.tracking.EasyTracker;
import br.com.bravono.presentation.tracking.event.PaymentMethodChangeEvent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zebstudios.yaxi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

public class PaymentAndPromotionsActivity extends ToolbarActivity implements Injectable,
    ChangeCardDialogFragment.OnChangeCardListener, SimplePaymentMethodAdapter.CardChangeListener,
    SimplePaymentMethodAdapter.PaymentSelectionListener, OnSelectAddCard {

  /**
   * These are intent keys. EXTRA_PAYMENT is read at start and also carries the updated Payment
   * back in the result intent.
   */
  public static final String EXTRA_PAYMENT = "br.com.bravono.extra.PAYMENT";
  public static final String EXTRA_DRIVER_CONNECT = "br.com.bravono.extra.DRIVER_CONNECT";
  public static final String EXTRA_SERVICE = "br.com.bravono.extra.SERVICE";
  public static final String EXTRA_SERVICE_FILTER_LIST = "br.com.bravono.extra.SERVICE_FILTER_LIST";

  /**
   * onActivityResult uses these request codes to tell apart the screens it launched.
   */
  private static final int REQUEST_CORPORATE_CONTACT = 1;
  private static final int REQUEST_ADD_PAYMENT_METHOD = 2;

  /**
   * These are bundle keys for onSaveInstanceState. restoreState reads back the service, the
   * filters, the driver flag, the Payment and the selected row, falling back to the launching
   * intent for the Payment.
   */
  private static final String SERVICE_KEY = "service";
  private static final String SERVICE_FILTERS_KEY = "service_filters";
  private static final String DRIVER_CONNECTED_KEY = "driver_connected";
  private static final String SELECTED_PAYMENT_KEY = "selected_payment";
  private static final String STATE_PAYMENT_KEY = "state_payment";

  /**
   * None of these is assigned in this class, which implements Injectable, and every use below
   * assumes they are non-null.
   */
  @Inject CustomerRepository customerRepository;
  @Inject @Named(VoucherKeysKt.VOUCHER_REPOSITORY) VoucherRepository promotionRepository;
  @Inject CreditCardRepository creditCardRepository;
  @Inject EasyTracker tracker;

  @BindView(R.id.lv_payment_methods)
  ListView mViewPaymentMethods;
  private SimplePaymentMethodAdapter mPaymentMethodAdapter;

  /**
   * This is the row the user has chosen. It stays null until a list tap passes the voucher check
   * or a card is added or selected, and manageData will not finish while it is null.
   */
  private PaymentRow mSelectedPayment;
  private boolean mDriverConnected;
  private Payment mPayment;
  private List<Service> serviceFilters;
  private Service service;
  /**
   * This regular row is captured when the adapter is built. manageData compares the final choice
   * against it to decide whether to send PaymentMethodChangeEvent.
   */
  private PaymentRow mInitialPayment;

  private io.reactivex.disposables.CompositeDisposable mDisposables = new io.reactivex.disposables.CompositeDisposable();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_payment_and_promotions);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    ButterKnife.bind(this);

    // Without saved state the extras are the only source, and readIntentExtras closes the screen
    // if EXTRA_PAYMENT is absent.
    if (savedInstanceState != null) {
      restoreState(savedInstanceState);
    } else {
      readIntentExtras();
    }
  }

  private void readIntentExtras() {
    // The service and the driver flag must be read before EXTRA_PAYMENT, because
    // setupPaymentMethods passes them into the adapter constructor.
    if (getIntent().hasExtra(EXTRA_DRIVER_CONNECT)) {
      mDriverConnected = getIntent().getBooleanExtra(EXTRA_DRIVER_CONNECT, false);
    }

    if (getIntent().hasExtra(EXTRA_SERVICE)) {
      this.service = getIntent().getParcelableExtra(EXTRA_SERVICE);
    }

    if (getIntent().hasExtra(EXTRA_SERVICE_FILTER_LIST)) {
      this.serviceFilters = getIntent().getParcelableArrayListExtra(EXTRA_SERVICE_FILTER_LIST);
    }
    // A Payment is required, since no adapter can be built without one. When it is missing, the
    // user sees an error toast and the activity finishes.
    if (getIntent().hasExtra(EXTRA_PAYMENT)) {
      mPayment = getIntent().getParcelableExtra(EXTRA_PAYMENT);
      setupPaymentMethods(mPayment);
    } else {
      Toast.makeText(this, R.string.call_taxi_connection_error, Toast.LENGTH_SHORT).show();
      finish();
    }
  }

  /**
   * Rebuilds the screen after recreation. The filters, service and driver flag must be set before
   * setupPaymentMethods, which hands them to the adapter.
   */
  private void restoreState(Bundle savedInstanceState) {
    this.serviceFilters = savedInstanceState.getParcelableArrayList(SERVICE_FILTERS_KEY);
    this.service = savedInstanceState.getParcelable(SERVICE_KEY);
    this.mDriverConnected = savedInstanceState.getBoolean(DRIVER_CONNECTED_KEY, false);
    this.mPayment = savedInstanceState.getParcelable(STATE_PAYMENT_KEY);
    if (this.mPayment == null) {
      this.mPayment = getIntent().getParcelableExtra(EXTRA_PAYMENT);
    }
    PaymentRow selected = savedInstanceState.getParcelable(SELECTED_PAYMENT_KEY);
    if (selected != null && mPayment != null) {
      mPayment.setPaymentMethod(new PaymentMethod(selected.getType(), selected.getName()));
    }

    setupPaymentMethods(mPayment);
    this.mSelectedPayment = selected;
  }

  @Override
  protected void onSaveInstanceState(final Bundle outState) {
    outState.putParcelable(STATE_PAYMENT_KEY, mPayment);
    outState.putBoolean(DRIVER_CONNECTED_KEY, mDriverConnected);
    // A copy is stored because putParcelableArrayList takes an ArrayList, while the field is
    // declared as a List.
    outState.putParcelableArrayList(SERVICE_FILTERS_KEY,
        this.serviceFilters != null ? new ArrayList<>(this.serviceFilters) : null);
    outState.putParcelable(SELECTED_PAYMENT_KEY, mSelectedPayment);
    outState.putParcelable(SERVICE_KEY, this.service);

    super.onSaveInstanceState(outState);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    // buildResultIntent also writes any selected method into mPayment and into the payment
    // preferences, so backing out still carries the chosen method in the canceled result.
    setResult(RESULT_CANCELED, buildResultIntent());
    super.onBackPressed();
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode,
      final Intent data) {
    // Returning from the corporate form with any result code clears the list selection, but
    // mSelectedPayment keeps its value.
    if (requestCode == REQUEST_CORPORATE_CONTACT) {
      mPaymentMethodAdapter.clearSelection();
    } else if(requestCode == REQUEST_ADD_PAYMENT_METHOD && resultCode == RESULT_OK){
      mPaymentMethodAdapter.selectRegular();
      mSelectedPayment = mPaymentMethodAdapter.getRegularRow();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mDisposables.dispose();
  }

  private void setupPaymentMethods(final Payment payment) {
    // This activity is passed as the adapter's listener and implements its CardChangeListener and
    // PaymentSelectionListener interfaces.
    mPaymentMethodAdapter = new SimplePaymentMethodAdapter(payment, service, this, mDriverConnected);
    mViewPaymentMethods.setAdapter(mPaymentMethodAdapter);
    mViewPaymentMethods.bringToFront();
    mViewPaymentMethods.setOnItemClickListener((parent, view, position, id) -> onPaymentMethodItemClick(parent, view, position, id));

    mInitialPayment = mPaymentMethodAdapter.getRegularRow();
  }

  private void onPaymentMethodItemClick(final AdapterView<?> parent, final View view, final int position,
      final long id) {
    loadVoucherAndSelect(position, view);
  }

  @OnClick(R.id.btn_save_changes)
  void manageData() {
    // When nothing is chosen, the save button only shows a hint dialog and the screen stays open.
    if (mSelectedPayment == null) {
      showPaymentMethodPicker();
      return;
    }

    Customer customer;
    customer = customerRepository.getCustomer();

    // A corporate choice by a non-corporate customer only shows the hint dialog, without a result.
    if (PaymentMethodType.CORPORATE.equals(mSelectedPayment.getType())
        && !customer.isCorporate) {
      showPaymentMethodPicker();
      return;
    }

    // Only a change away from the initial regular row is tracked, so choosing that same row again
    // sends no event.
    if (!mInitialPayment.equals(mSelectedPayment)) {
      tracker.send(new PaymentMethodChangeEvent());
    }

    setResult(RESULT_OK, buildResultIntent());
    finish();
  }

  private Intent buildResultIntent() {
    Intent result = new Intent();

    if (mSelectedPayment != null) {
      // The method is rebuilt from the row's type and name. For a regular payment, the current
      // favorite card, if there is one, replaces the card held in mPayment.
      PaymentMethod method = new PaymentMethod(mSelectedPayment.getType(), mSelectedPayment.getName());
      mPayment.setPaymentMethod(method);
      if (mPayment.isRegular() && creditCardRepository.hasCurrentFavoriteCard()){
        CreditCardRecord creditCard = creditCardRepository.getCurrentFavoriteCard();
        mPayment.resetCreditCard(new CreditCard(creditCard.cardId, creditCard.flag, creditCard.lastDigits));
      }

      EasyApp.getInstance().setPaymentMethod(method);
    } else {
      // A missing selection is reported, but mPayment is still returned with its existing method.
      ErrorReporter.reportMessage("mSelectedPayment is null").send();
    }
    result.putExtra(EXTRA_PAYMENT, mPayment);
    return result;
  }

  private void showPaymentMethodPicker() {
    MessageDialogFragment dialog = DialogFactory.createMessageDialog(getString(R.string.select_payment_method));
    dialog.show(getSupportFragmentManager(), dialog.getClass().getCanonicalName());
  }

  @Override
  public void onPaymentSelected(final View view, final PaymentRow row) {
    mSelectedPayment = row;
  }

  private void loadVoucherAndSelect(final int position, final View view) {
    // The row and the current voucher are captured at tap time, so onVouchersLoaded compares
    // against the voucher as it was before the lookup.
    final PaymentRow newPaymentRow = (PaymentRow) mViewPaymentMethods.getAdapter().getItem(position);

    final Voucher originalVoucher = mPayment.getVoucher();
    final PaymentMethod newPaymentMethod = new PaymentMethod(newPaymentRow.getType(), newPaymentRow.getName());

    // The first lambda hands the loaded map, together with the tap's captured row, position and
    // view, to onVouchersLoaded. The second handler reports the error and shows a toast.
    io.reactivex.disposables.Disposable disposable = promotionRepository.findVouchersByPaymentMethod()
        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(availableVouchers ->
            onVouchersLoaded(newPaymentMethod, originalVoucher, newPaymentRow, position, view, availableVouchers), error -> {
              ErrorReporter.report(error);
              Toast.makeText(this, R.string.call_taxi_connection_error, Toast.LENGTH_SHORT).show();
            });
    mDisposables.add(disposable);
  }

  private void onVouchersLoaded(final PaymentMethod newPaymentMethod,
      final Voucher originalVoucher,
      final PaymentRow newPaymentRow,
      final int position,
      final View view,
      final Map<PaymentMethod, Voucher> availableVouchers) throws Exception {

    final Voucher newPaymentVoucher = availableVouchers.get(newPaymentMethod);

    // The dialog appears only when all three conditions hold: hasPaymentMethods is true for the
    // current voucher, containsPaymentMethod is false for the new method, and the map has no
    // voucher for the new method. If any one of them fails, the selection goes through.
    if (VoucherUtilsKt.hasPaymentMethods(originalVoucher)
        && !VoucherUtilsKt.containsPaymentMethod(originalVoucher,  newPaymentMethod)
        && newPaymentVoucher == null) {
      showPromotionUnsupportedDialog();
    } else {
      // updates flag so if the user presses "SAVE" button later his selection is reflected correctly
      mSelectedPayment = newPaymentRow;

      // A voucher keyed by the new method replaces the Payment's voucher; otherwise the existing
      // voucher is kept.
      if (newPaymentVoucher != null) {
        mPayment.setVoucher(newPaymentVoucher);
      }

      ((SimplePaymentMethodAdapter) mViewPaymentMethods.getAdapter()).select(position, view);

      Customer customer = customerRepository.getCustomer();

      // isCorporateCardAllowed is true exactly when a non-corporate customer from a listed country
      // picked the corporate row, and that case opens the contact form.
      if (isCorporateCardAllowed(customer)) {
        openCorporateContactForm();
      }
    }
  }

  /**
   * This method reads mSelectedPayment, so it must run after that field is set. Customers outside
   * the six listed countries always get false.
   */
  private boolean isCorporateCardAllowed(final Customer customer) {
    return PaymentMethodType.CORPORATE.equals(mSelectedPayment.getType())
        && !customer.isCorporate
        && (Country.BRAZIL.matches(customer.countryCode)
        || Country.CHILE.matches(customer.countryCode)
        || Country.COLOMBIA.matches(customer.countryCode)
        || Country.ECUADOR.matches(customer.countryCode)
        || Country.MEXICO.matches(customer.countryCode)
        || Country.PERU.matches(customer.countryCode));
  }

  public void showPromotionUnsupportedDialog() {
    // The dialog cannot be cancelled, so the user must tap the button. The button's handler adds
    // nothing to the dialog's own dismissal, and the previous selection stays in place.
    new AlertDialog.Builder(this)
        .setMessage(R.string.promotion_unsupported_payment_title)
        .setPositiveButton(R.string.ok, PaymentAndPromotionsActivity::dismissDialog)
        .setCancelable(false)
        .create()
        .show();
  }

  private static void dismissDialog(final DialogInterface dialog, final int which) {
  }

  private void openCorporateContactForm() {
    Customer customer = customerRepository.getCustomer();

    // Brazilian customers get one fixed page. Other customers get a page whose name ends with
    // their lower-cased country code; for example, "MX" gives "in-app-mx.html".
    Uri data = Uri.parse(Country.BRAZIL.matches(customer.countryCode)
        ? "https://corp.ridehail.example/br/in-app.html"
        : String.format("https://corp.ridehail.example/br/in-app-%s.html", customer.countryCode.toLowerCase()));

    Uri.Builder builder = data.buildUpon();

    // Only non-null contact fields are appended, and the builder encodes each one as a query
    // parameter.
    if (customer.name != null) {
      builder.appendQueryParameter("name", customer.name);
    }
    if (customer.phoneNumber != null) {
      builder.appendQueryParameter("phone", customer.phoneNumber);
    }
    if (customer.email != null) {
      builder.appendQueryParameter("email", customer.email);
    }

    Intent intent = new Intent(this, WebViewActivity.class);
    intent.putExtra("br.com.bravono.extra.URL", builder.build().toString());
    intent.putExtra("br.com.bravono.extra.TITLE", getString(R.string.payment_corporate_card));
    intent.putExtra("br.com.bravono.extra.SCREEN_NAME", "Corporate Contact Form");
    // Whatever result this request returns, onActivityResult clears the list selection.
    startActivityForResult(intent, REQUEST_CORPORATE_CONTACT);
  }

  @Override
  public void onChangeCard() {
    // The dialog's onAttach requires this activity to implement both OnChangeCardListener and
    // OnSelectAddCard.
    ChangeCardDialogFragment cardDialogFragment = new ChangeCardDialogFragment();
    cardDialogFragment.show(getSupportFragmentManager(), cardDialogFragment.getClass().getName());
  }

  @Override
  public void onCardSelected(CreditCardRecord creditCard) {
    // The card in mPayment is replaced immediately, before the favorite update finishes. The list
    // selection moves to the regular row only when that update succeeds.
    mPayment.resetCreditCard(new CreditCard(creditCard.cardId, creditCard.flag, creditCard.lastDigits));
    creditCardRepository.setFavoriteCard(creditCard, new CreditCardRepository.FavoriteCardCallback() {
      @Override
      public void onSuccess(final CreditCardRecord oldCreditCard, final CreditCardRecord newCreditCard) {
        mPaymentMethodAdapter.selectRegular();
        mSelectedPayment = mPaymentMethodAdapter.getRegularRow();
      }

      @Override
      public void onError(int code) {
        // FORBIDDEN sends the user to login and closes this screen. Any other code is logged,
        // reported and shown as a connection error, and mPayment still holds the new card in that
        // case.
        if (code == StatusCode.FORBIDDEN.getCode()) {
          Toast.makeText(PaymentAndPromotionsActivity.this, R.string.error_invalid_session, Toast.LENGTH_SHORT).show();

          new LoginActivityArgs().start(PaymentAndPromotionsActivity.this);
          finish();
        } else {
          Logger.print("error code: " + code);
          ErrorReporter.reportMessage("error on SubmittingFavoriteCard").send();
          Toast.makeText(PaymentAndPromotionsActivity.this, R.string.call_taxi_connection_error, Toast.LENGTH_SHORT).show();
        }
      }


    });
  }

  @Override
  public String getScreenTitle() {
    return "Payments and Promotions";
  }

  @Override
  public void onAddCard(boolean displayVisaCheckout) {
    // The flag comes from ChangeCardDialogFragment's current area. A RESULT_OK return from this
    // request selects the regular row in onActivityResult.
    Intent intent = new Intent(this, AddPaymentMethodActivity.class);
    intent.putExtra("br.com.bravono.extra.DISPLAY_VISA_CHECKOUT", displayVisaCheckout);
    startActivityForResult(intent, REQUEST_ADD_PAYMENT_METHOD);
  }
}
