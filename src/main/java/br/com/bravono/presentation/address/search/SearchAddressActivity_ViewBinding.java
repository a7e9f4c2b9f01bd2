/*
 * Looks up the search screen's input, progress indicator, back and clear buttons, and toolbar from
 * a root view, then stores them in the activity's fields. It also attaches debounced click
 * handlers: back calls the activity's onBackPressed and clear calls clearSearchBarText. If a view
 * is missing or has the wrong type, the lookup helpers make the constructor throw. unbind undoes
 * everything once, nulling the fields and removing both listeners, and throws if it is called
 * again.
 */
package br.com.bravono.presentation.address.search;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import br.com.bravono.presentation.shared.widgets.AutoCompleteTextViewDelayed;
import br.com.bravono.presentation.shared.widgets.core.CircularProgressView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public final class SearchAddressActivity_ViewBinding implements Unbinder {
  private SearchAddressActivity target;

  /**
   * Holds the back button view so unbind can remove its listener.
   */
  private View backView;

  /**
   * Holds the clear button view so unbind can remove its listener.
   */
  private View clearView;

  @UiThread
  public SearchAddressActivity_ViewBinding(SearchAddressActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAddressActivity_ViewBinding(final SearchAddressActivity target, View source) {
    this.target = target;

    // This local is reused for both clickable views, so each one is saved to its own field before
    // the local is reassigned.
    View view;
    target.addressHintAutoCompleteView = Utils.findRequiredViewAsType(source, R.id.autocomplete, "field 'addressHintAutoCompleteView'", AutoCompleteTextViewDelayed.class);
    target.searchBarProgressView = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'searchBarProgressView'", CircularProgressView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'backButton' and method 'onBackPressed'");
    target.backButton = Utils.castView(view, R.id.btn_back, "field 'backButton'", ImageButton.class);
    backView = view;
    // A debouncing listener ignores rapid repeat taps, so a quick double tap on back calls
    // onBackPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    // Same pattern as the back button: look up the view, cast it into the field, keep a reference,
    // then attach a debounced handler.
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'clearButton' and method 'clearSearchBarText'");
    target.clearButton = Utils.castView(view, R.id.btn_clear, "field 'clearButton'", ImageButton.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearSearchBarText();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SearchAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails at the check above.
    this.target = null;

    target.addressHintAutoCompleteView = null;
    target.searchBarProgressView = null;
    target.backButton = null;
    target.clearButton = null;
    target.toolbar = null;

    // The saved views still point to the buttons after the activity's fields are nulled, which
    // lets their listeners be removed here.
    backView.setOnClickListener(null);
    backView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
