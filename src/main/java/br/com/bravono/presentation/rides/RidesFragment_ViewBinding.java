/*
 * Binds RidesFragment's list, empty-state text, progress bar and result container to their layout
 * views, and clears all four on unbind.
 */
package br.com.bravono.presentation.rides;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public final class RidesFragment_ViewBinding implements Unbinder {

	private RidesFragment target;

	@UiThread
	public RidesFragment_ViewBinding(RidesFragment target, View source) {
		this.target = target;

		target.recyclerRides = Utils.findRequiredViewAsType(source, R.id.recycler_rides, "field 'recyclerRides'", RecyclerView.class);
		target.txtNoRides = Utils.findRequiredViewAsType(source, R.id.text_no_rides, "field 'txtNoRides'", TextView.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
		// The result container is looked up as a plain View, with no type check.
		target.resultContainer = Utils.findRequiredView(source, R.id.result_container, "field 'resultContainer'");
	}

	@Override
	public void unbind() {
		RidesFragment target = this.target;
		// Unbinding twice throws, because the target reference is cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerRides = null;
		target.txtNoRides = null;
		target.progressBar = null;
		target.resultContainer = null;
	}
}
