/*
 * Binds the two views that an AddressSuggestionsFragment uses and later clears them. The
 * constructor finds the list view and the progress frame in the given root view and stores them in
 * the fragment's fields; unbind sets both back to null.
 */
package br.com.bravono.presentation.address.suggestion;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public final class AddressSuggestionsFragment_ViewBinding implements Unbinder {

    private AddressSuggestionsFragment target;

    @UiThread
    public AddressSuggestionsFragment_ViewBinding(final AddressSuggestionsFragment target, final View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found or the view has another type, and
        // it puts the quoted field description into that error.
        target.suggestionsListView = Utils.findRequiredViewAsType(
                source, R.id.lv_address_suggestions, "field 'suggestionsListView'", ListView.class);
        target.progressLayout = Utils.findRequiredViewAsType(
                source, R.id.progress_layout, "field 'progressLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        final AddressSuggestionsFragment target = this.target;
        // Because target is nulled on the first unbind, a second call reaches this check and
        // throws, so each binding can be unbound only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.suggestionsListView = null;
        target.progressLayout = null;
    }
}
