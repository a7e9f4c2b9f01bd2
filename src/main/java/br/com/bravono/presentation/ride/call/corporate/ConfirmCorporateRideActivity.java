/*
 * Builds a form at runtime from the corporate fields the presenter supplies, collects the answers
 * and passes them to the presenter before a ride starts. The presenter calls addTitle, addSpinner
 * and addEditText to append views to the container. Option views open
 * ConfirmCorporateOptionActivity, and the chosen option returns through onActivityResult to
 * presenter.selectOption and then to setFieldValue. Three maps tie this together. fieldViews holds
 * option views by field id. fieldIds maps field ids to view ids for reading values and showing
 * errors. selectedOptions keeps the chosen option text across recreation.
 */
package br.com.bravono.presentation.ride.call.corporate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.bravono.domain.config.event.GlobalSettingsUpdateEvent;
import br.com.bravono.domain.config.model.CorporateFieldOption;
import br.com.bravono.domain.config.model.FormField;
import br.com.bravono.domain.config.service.ConfigService2;
import br.com.bravono.infrastructure.service.utils.EasyValidateHelper;
import br.com.bravono.infrastructure.service.utils.SimpleTextWatcher;
import br.com.bravono.presentation.base.BaseActivity;
import br.com.bravono.presentation.base.BaseContract;
import br.com.bravono.presentation.di.Injectable;
import br.com.bravono.presentation.login.LoginActivityArgs;
import br.com.bravono.presentation.ride.request.RideActivity;
import br.com.bravono.presentation.shared.dialogs.DialogFactory;
import br.com.bravono.presentation.shared.dialogs.MessageDialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zebstudios.yaxi.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ConfirmCorporateRideActivity extends BaseActivity implements Injectable,
                                                                          ConfirmCorporateRideContract.View2,
                                                                          MessageDialogFragment.OnMessageDialogListener {

  @Inject ConfirmCorporateRideContract.Presenter presenter;
  /**
   * Used only to report that configuration was not loaded when the screen was created.
   */
  @Inject EasyValidateHelper notifier;
  /**
   * Bundle key for the serialized selectedOptions map.
   */
  private static final String STATE_SELECTED_OPTIONS = "map_spinner_selected_option";
  /**
   * Request code for the option picker; onActivityResult ignores results with any other code.
   */
  private static final int REQUEST_CODE = 0;
  private LayoutInflater inflater;
  private LinearLayout container;
  /**
   * Holds only option views, keyed by FormField id; text inputs are reached through fieldIds
   * instead.
   */
  private HashMap<String, View> fieldViews = new HashMap<>();
  /**
   * Option text chosen for each field id, saved in onSaveInstanceState and put back after
   * recreation.
   */
  private HashMap<String, String> selectedOptions = new HashMap<>();
  /**
   * Maps each field id, option or text, to the view id the presenter assigned, so collectValues
   * and showFieldError can find the views.
   */
  private HashMap<String, Integer> fieldIds = new HashMap<>();

  @Override public void setPresenter(BaseContract.Presenter presenter) {
    setPresenter((ConfirmCorporateRideContract.Presenter) presenter);
  }

  @Override public BaseContract.Presenter getBasePresenter() {
    return getPresenter();
  }

  public ConfirmCorporateRideContract.Presenter getPresenter() {
    return presenter;
  }

  public void setPresenter(ConfirmCorporateRideContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_confirm_corporate_ride);
    if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    container = (LinearLayout) findViewById(R.id.container);
    inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Binding after setContentView lets ButterKnife find btContinue for onContinueButton.
    ButterKnife.bind(this);
  }

  @Override protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Without loaded configuration no fields are built, so only the generic error shows and saved
    // selections are not restored.
    if (!ConfigService2.getInstance().isConfigLoaded()) {
      notifier.showGenericError();
    } else {
      presenter.loadFields();
      if (savedInstanceState != null) {
          // Restoring after loadFields needs the option views to be in fieldViews already, because
          // restoreSelections looks them up there.
          restoreSelections(savedInstanceState);
      }
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    if (selectedOptions != null) {
      outState.putSerializable(STATE_SELECTED_OPTIONS, selectedOptions);
    }
    super.onSaveInstanceState(outState);
  }

  private void restoreSelections(final Bundle savedInstanceState) {
    if (savedInstanceState.containsKey(STATE_SELECTED_OPTIONS)) {
      // Replaces the map with the saved one, then writes each saved text back into its option
      // view.
      selectedOptions = (HashMap<String, String>) savedInstanceState.getSerializable(STATE_SELECTED_OPTIONS);
      for (String fieldId : selectedOptions.keySet()) {
        ((TextView) fieldViews.get(fieldId)).setText(selectedOptions.get(fieldId));
      }
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Reloads the form fields whenever a GlobalSettingsUpdateEvent is delivered to this method.
   */
  public void onEventMainThread(GlobalSettingsUpdateEvent event) {
    presenter.loadFields();
  }

  @Override public void addTitle(final String value) {
    addTextView(value);
  }

  @Override public void addSpinner(final int id, final String label, final List<CorporateFieldOption> options,
                                   final FormField formField, final String selectedOption) {
    // The label and options are taken from formField, not from the separate label and options
    // arguments.
    addSpinnerField(id, formField.getDescription(), formField.getOptions(), formField, selectedOption);
    // Recorded for every option field, whether or not addSpinnerField added a view.
    fieldIds.put(formField.getId(), id);
  }

  @Override public void addEditText(final int id, final String fieldId, final String label, final boolean required,
                                    final String inputValue) {
    // A required text field shows R.string.empty_field when it loses focus while empty.
    addInputField(id, label, required, getString(R.string.empty_field), inputValue);
    fieldIds.put(fieldId, id);
  }

  /**
   * Shows the option the presenter resolved for a field and records it in selectedOptions so it
   * survives recreation.
   */
  @Override public void setFieldValue(final String fieldId, final String optionSelected) {
    ((TextView) fieldViews.get(fieldId)).setText(optionSelected);
    selectedOptions.put(fieldId, optionSelected);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled picks and results with other request codes are ignored.
    if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
      String fieldId = "";
      String selectedOption = "";
      // Each extra is read only if present; otherwise the empty default stays.
      if (data.hasExtra(ConfirmCorporateOptionActivity.EXTRA_FIELD_ID)) {
        fieldId = data.getStringExtra(ConfirmCorporateOptionActivity.EXTRA_FIELD_ID);
      }
      if (data.hasExtra(ConfirmCorporateOptionActivity.EXTRA_OPTION_INDEX)) {
        selectedOption = data.getStringExtra(ConfirmCorporateOptionActivity.EXTRA_OPTION_INDEX);
      }
      View field = fieldViews.get(fieldId);
      // instanceof is false for a failed lookup, so only field ids registered as option views
      // reach presenter.selectOption.
      if ((field instanceof TextView)) {
        // option has changed
        presenter.selectOption(fieldId, selectedOption);
      }
    }
  }

  /**
   * Creates a {@link EditText} with the specified {@code label} and {@code id}.
   * @param id unique identifier of the field
   * @param label label for the field
   * @param required enables a focus listener to inform the user when the field is empty.
   * @param emptyError error message to set when the field is empty.
   * @param value initial value for the field. Passing {@code null} will use the hint instead.
   */
  @SuppressLint("InflateParams") private void addInputField(int id, String label, boolean required, String emptyError,
                                                            String value) {
    // Inflated without a parent, so layout params are set explicitly before the view is added to
    // the container.
    final EditText field = (EditText) inflater.inflate(R.layout.corporate_view_edittext, null);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    // Margins are raw pixels, not density-independent units.
    layoutParams.leftMargin = 5;
    layoutParams.rightMargin = 5;
    field.setLayoutParams(layoutParams);
    field.setId(id);
    // With a null label the layout's own hint stays.
    if (label != null) field.setHint(label);
    // Only required fields get the empty check on focus loss and the error reset while typing.
    if (required) {
      field.setOnFocusChangeListener((view, hasFocus) -> {
        validateOnFocus(field, emptyError, view, hasFocus);
      });
      field.addTextChangedListener(new SimpleTextWatcher() {
        @Override public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
          // count > 0 means characters were inserted, so typing clears the error while deletions
          // leave it.
          if (count > 0) {
            // Reset TextView Error
            field.setError(null);
          }
        }
      });
    }
    // A null value leaves the field empty, so its hint shows.
    if (value != null) {
      // Use the saved value
      field.setText(value);
    }
    container.addView(field);
  }

  /**
   * Sets the error only when focus leaves and the text is empty. For example, leaving a field that
   * holds one space sets no error, since its length is 1.
   */
  private static void validateOnFocus(EditText field, String error, View view, boolean hasFocus) {
    if (!hasFocus) {
      String text = field.getText().toString();
      if (text.length() == 0) {
        field.setError(error);
      }
    }
  }

  /**
   * Appends a non editable text view to the view.
   *
   * @param value string to display.
   */
  @SuppressLint("InflateParams") private void addTextView(final String value) {
    final TextView textView = (TextView) inflater.inflate(R.layout.corporate_view_textview, null);
    textView.setText(value);
    final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.leftMargin = 5;
    layoutParams.rightMargin = 5;
    // The extra top margin separates each title from the field above it.
    layoutParams.topMargin = 15;
    textView.setLayoutParams(layoutParams);
    container.addView(textView);
  }

  private void addSpinnerField(int id, final String label, final List<CorporateFieldOption> options,
                               final FormField formField, final String selectedOption) {
    // A field with no options adds no view and no fieldViews entry.
    if (options.size() > 0) {
      final TextView spinner = new TextView(this);
      spinner.setHint(label);
      spinner.setTextColor(getResources().getColor(R.color.white));
      spinner.setBackgroundResource(R.drawable.spinner_background_holo_dark);
      // openOptions sends only formField's id to the picker; the clicked view is not used.
      spinner.setOnClickListener((v) -> openOptions(formField, v));
      if (selectedOption != null) {
        // Use the saved selection
        spinner.setText(selectedOption);
      }
      LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      viewParams.leftMargin = 5;
      viewParams.rightMargin = 5;
      spinner.setLayoutParams(viewParams);
      spinner.setId(id);
      container.addView(spinner);
      // Keyed by FormField id, the key that onActivityResult, setFieldValue and restoreSelections
      // look up.
      fieldViews.put(formField.getId(), spinner);
    }
  }

  private void openOptions(final FormField formField, final View view) {
    Intent i = new Intent(this, ConfirmCorporateOptionActivity.class);
    i.putExtra(ConfirmCorporateOptionActivity.EXTRA_FIELD_ID, formField.getId());
    // All fields share REQUEST_CODE; the returned field id, not the code, tells which field was
    // answered.
    startActivityForResult(i, REQUEST_CODE);
  }

  @Override public void showGenericError() {
    Toast.makeText(this, R.string.corporate_error, Toast.LENGTH_LONG).show();
  }

  @Override public void showFieldError(final String fieldId) {
    // Finds the view through the id registered for the field and marks it with the empty-field
    // error.
    TextView textView = (TextView) findViewById(fieldIds.get(fieldId));
    textView.setError(getString(R.string.empty_field));
  }

  @Override public void showEmptyError() {
    Toast.makeText(this, R.string.empty_field, Toast.LENGTH_LONG).show();
  }

  /**
   * Wired to btContinue by the view binding; submits the current text of every registered field.
   */
  @OnClick(R.id.btContinue) public void onContinueButton() {
    presenter.submitCorporateFields(collectValues());
  }

  /**
   * Returns a Map with the fields ids and their values.
   *
   * @return {@link HashMap} containing all the fields ids and the selected or typed value.
   */
  private Map<String, String> collectValues() {
    // Iterates fieldIds so both text inputs and option views are read; an untouched option view
    // gives its text, not its hint.
    Map<String, String> values = new HashMap<>();
    for (String key : fieldIds.keySet()) {
      TextView textView = (TextView) findViewById(fieldIds.get(key));
      values.put(key, textView.getText().toString());
    }
    return values;
  }

  @Override public void disableContinue() {
    findViewById(R.id.btContinue).setEnabled(false); // disable confirm button
  }

  @Override public void enableContinue() {
    findViewById(R.id.btContinue).setEnabled(true); // enable confirm button
  }

  @Override public void showDialog(final String error) {
    MessageDialogFragment dialog = DialogFactory.createMessageDialog(error);
    dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
  }

  @Override public void showDialogRes(int redId) {
    // getText keeps any styling defined in the string resource.
    MessageDialogFragment dialog = DialogFactory.createMessageDialog(getText(redId));
    dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
  }

  @Override public void onMessageClick(final int whichButton, final Bundle bundle) {}

  @Override public void goToLogin() {
    // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing login instance in the task.
    startActivity(new LoginActivityArgs().build(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
  }

  @Override
  public void goToRide() {
    final Intent intent = new Intent(this, RideActivity.class);
    // FLAG_ACTIVITY_CLEAR_TOP returns to an existing RideActivity in the task and removes the
    // screens above it.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }
}
