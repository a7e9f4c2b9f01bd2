/*
 * Binds and releases the checkout button field of VisaCheckoutFragment. The constructor looks up
 * the view by id in the inflated layout and assigns it to the fragment. unbind clears both that
 * field and the stored fragment, and may be called only once per binding.
 */
package br.com.bravono.presentation.paymentmethods.visacheckout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.checkout.CheckoutButton;
import com.zebstudios.yaxi.R;

public class VisaCheckoutFragment_ViewBinding implements Unbinder {
    private VisaCheckoutFragment target;

    @UiThread
    public VisaCheckoutFragment_ViewBinding(VisaCheckoutFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks this id or the view found is not a
        // CheckoutButton.
        target.mVisaCheckoutButton = Utils.findRequiredViewAsType(source, R.id.visa_checkout_button, "field 'mVisaCheckoutButton'", CheckoutButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VisaCheckoutFragment target = this.target;
        // A second unbind fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVisaCheckoutButton = null;
    }
}
