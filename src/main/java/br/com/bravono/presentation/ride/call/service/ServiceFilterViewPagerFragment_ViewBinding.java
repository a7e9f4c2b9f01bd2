/*
 * Binds a ServiceFilterViewPagerFragment to its layout by finding the pager container and the view
 * pager by id and storing both on the fragment. If either view is missing from source, the
 * constructor throws. unbind clears both fields.
 */
package br.com.bravono.presentation.ride.call.service;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

import me.crosswall.lib.coverflow.core.PagerContainer;

public final class ServiceFilterViewPagerFragment_ViewBinding implements Unbinder {
  private ServiceFilterViewPagerFragment target;

  @UiThread
  public ServiceFilterViewPagerFragment_ViewBinding(ServiceFilterViewPagerFragment target,
      View source) {
    this.target = target;

    target.pagerContainer = Utils.findRequiredViewAsType(source, R.id.pager_container, "field 'pagerContainer'", PagerContainer.class);
    target.cardViewPager = Utils.findRequiredViewAsType(source, R.id.vp_service, "field 'cardViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ServiceFilterViewPagerFragment target = this.target;
    // Clearing target first makes any second unbind call throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerContainer = null;
    target.cardViewPager = null;
  }
}
