/*
 * Connects AboutActivity to its layout. It looks up the two buttons and the version text, stores
 * them in the activity's fields, and routes button clicks to loadTermsLicense and
 * loadPrivacyPolicy. The clicked views are also kept here so that unbind can detach their
 * listeners, and unbind may run only once per binding.
 */
package br.com.bravono.presentation.menu.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View termsLicenseView;

  private View privacyPolicyView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no explicit root, views are searched from the window's decor view, so setContentView
    // must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.about_terms_license, "field 'mLicenseCardView' and method 'loadTermsLicense'");
    target.mLicenseCardView = Utils.castView(view, R.id.about_terms_license, "field 'mLicenseCardView'", Button.class);
    termsLicenseView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens only one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loadTermsLicense();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_privacy_policy, "field 'mPrivacyCardView' and method 'loadPrivacyPolicy'");
    target.mPrivacyCardView = Utils.castView(view, R.id.about_privacy_policy, "field 'mPrivacyCardView'", Button.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loadPrivacyPolicy();
      }
    });
    target.mAppVersionView = Utils.findRequiredViewAsType(source, R.id.about_app_version, "field 'mAppVersionView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLicenseCardView = null;
    target.mPrivacyCardView = null;
    target.mAppVersionView = null;

    // Removing the listeners drops the anonymous listeners' captured references to the activity.
    termsLicenseView.setOnClickListener(null);
    termsLicenseView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
