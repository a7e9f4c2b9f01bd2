/*
 * Connects VoucherView to its views. It finds the required clear button, attaches a debouncing
 * click listener that calls clearInput, and resolves three color resources into the target's
 * fields. Unbind detaches only the listener; the color fields keep their values.
 */
package br.com.bravono.presentation.shared.widgets;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public final class VoucherView_ViewBinding implements Unbinder {

    private VoucherView target;
    private View clearButtonView;

    @UiThread
    public VoucherView_ViewBinding(VoucherView view) {
        // The view serves as both the target and the source for lookups.
        this(view, view);
    }

    @UiThread
    public VoucherView_ViewBinding(final VoucherView target, View source) {
        this.target = target;

        View view;
        // Throws if iv_voucher_clean is missing from source.
        view = Utils.findRequiredView(source, R.id.iv_voucher_clean, "method 'clearInput'");
        clearButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clearInput();
            }
        });

        // Colors are resolved once, at bind time, from source's context.
        Context context = source.getContext();
        target.redColor = ContextCompat.getColor(context, R.color.red);
        target.whiteColor = ContextCompat.getColor(context, R.color.white);
        target.yellowColor = ContextCompat.getColor(context, R.color.primary);
    }

    @Override
    public void unbind() {
        VoucherView target = this.target;
        // A second unbind throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listener drops the button's reference to target through the anonymous
        // class.
        clearButtonView.setOnClickListener(null);
        clearButtonView = null;
    }
}
