/*
 * Lists the options of one corporate form field so the user can filter them and pick one, then
 * returns the pick to the calling screen. The field id arrives as an intent extra in onCreate.
 * onPostCreate asks the presenter for that field, and the presenter answers through setField,
 * which builds the list adapter. A tap goes to presenter.onOptionClicked. The presenter's
 * optionSelected call puts the field id and option into the result intent and finishes the
 * activity.
 */
package br.com.bravono.presentation.ride.call.corporate;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zebstudios.yaxi.R;

import br.com.bravono.domain.config.model.CorporateFieldOption;
import br.com.bravono.domain.config.model.FormField;
import br.com.bravono.presentation.base.BaseActivity;
import br.com.bravono.presentation.base.BaseContract;
import br.com.bravono.presentation.di.Injectable;

import javax.inject.Inject;

public class ConfirmCorporateOptionActivity extends BaseActivity implements Injectable,
                                                                            ConfirmCorporateOptionContract.View {

  /** onActivityResult request code. */
  public static final int REQUEST_CODE = 0;
  /** Intent bundle extra holding the {@link br.com.bravono.domain.config.model.FormField} id clicked. */
  public static final String EXTRA_FIELD_ID = "CorporateFieldId";
  /** Intent bundle extra holding a {@link br.com.bravono.domain.config.model.CorporateFieldOption} index. */
  public static final String EXTRA_OPTION_INDEX = "CorporateOptionIndex";
  /** Presenter instance. */
  @Inject ConfirmCorporateOptionContract.Presenter presenter;
  /** Filtered options adapter instance. */
  private CorporateOptionsAdapter optionAdapter;
  /** Used to identify the field. */
  private String fieldId;

  /**
   * Narrows the base presenter to this screen's contract; a presenter of another type throws
   * ClassCastException.
   */
  @Override protected void setPresenter(BaseContract.Presenter presenter) {
    setPresenter((ConfirmCorporateOptionContract.Presenter) presenter);
  }

  protected void setPresenter(ConfirmCorporateOptionContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override protected BaseContract.Presenter getBasePresenter() {
    return getPresenter();
  }

  protected ConfirmCorporateOptionContract.Presenter getPresenter() {
    return presenter;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_confirm_corporate_option);
    // Null if the caller left out the extra; it goes unchanged to the presenter and back into the
    // result.
    fieldId = getIntent().getStringExtra(EXTRA_FIELD_ID);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Requested in onPostCreate so the content view exists before setField fills the list.
    presenter.getField(fieldId);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_confirm_coporate_options, menu);

    // Add search listener
    SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
    SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));
    searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override public boolean onQueryTextSubmit(String query) {
        // The adapter exists only after setField, so queries entered before the field loads are
        // ignored.
        if (optionAdapter != null) {
          optionAdapter.getFilter().filter(query);
        }
        return true;
      }

      // Filters on every keystroke so the list follows the query; returning true marks the event
      // as handled.
      @Override public boolean onQueryTextChange(String newText) {
        if (optionAdapter != null) {
          optionAdapter.getFilter().filter(newText);
        }
        return true;
      }
    });
    return true;
  }

  @Override public void setField(final FormField field) {
    setTitle(field.getName());
    populateOptions(field);
  }

  private void populateOptions(final FormField field) {
    // Each setField replaces the adapter, so later filtering applies to the newest option list.
    optionAdapter = new CorporateOptionsAdapter(this, field.getOptions(),
                                                android.R.layout.simple_list_item_1);
    ListView listView = (ListView) findViewById(R.id.option_list);
    listView.setOnItemClickListener((parent, view, position, id) -> onOptionSelected(parent, view, position,
                                                                                     id));
    listView.setAdapter(optionAdapter);
  }

  private void onOptionSelected(final AdapterView parent, final View view, final int position, final long id) {
    // Takes the option from the parent's adapter at the tapped position, not from the field's
    // original list.
    final CorporateFieldOption option = (CorporateFieldOption) parent.getItemAtPosition(position);
    presenter.onOptionClicked(fieldId, option);
  }

  @Override public void optionSelected(final String fieldId, final String option) {
    Intent intent = new Intent();
    intent.putExtra(EXTRA_FIELD_ID, fieldId);
    // The extra named as an index carries the option string given by the presenter;
    // ConfirmCorporateRideActivity reads it back under the same key.
    intent.putExtra(EXTRA_OPTION_INDEX, option);
    // The caller's onActivityResult uses the extras only with RESULT_OK.
    setResult(RESULT_OK, intent);
    finish();
  }
}
