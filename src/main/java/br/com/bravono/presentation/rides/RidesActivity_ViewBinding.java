/*
 * Uses Butter Knife's Unbinder to bind RidesActivity's pager field to the ViewPager with id
 * rides_page_view, and clears it again on unbind.
 */
package br.com.bravono.presentation.rides;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public final class RidesActivity_ViewBinding implements Unbinder {

	private RidesActivity target;

	@UiThread
	public RidesActivity_ViewBinding(RidesActivity target) {
		// With no source view given, the lookup searches the activity's window decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public RidesActivity_ViewBinding(RidesActivity target, View source) {
		this.target = target;

		target.pager = Utils.findRequiredViewAsType(source, R.id.rides_page_view, "field 'pager'", ViewPager.class);
	}

	@Override
	public void unbind() {
		RidesActivity target = this.target;
		// A second unbind throws, because target was nulled by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.pager = null;
	}
}
