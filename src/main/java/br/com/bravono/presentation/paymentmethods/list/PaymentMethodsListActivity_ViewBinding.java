/*
 * Binds the payment list activity's list view and add-card button by resource id. Item long clicks
 * and debounced button clicks are forwarded to the activity, and unbind undoes all of it. Views
 * are looked up as soon as the constructor runs, so the activity's layout must already be in
 * place.
 */
package br.com.bravono.presentation.paymentmethods.list;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public final class PaymentMethodsListActivity_ViewBinding implements Unbinder {
    private PaymentMethodsListActivity target;
    private View viewLvList;
    private View viewBtAddCreditCard;

    @UiThread
    public PaymentMethodsListActivity_ViewBinding(PaymentMethodsListActivity target) {
        // With no source given, views are searched under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaymentMethodsListActivity_ViewBinding(PaymentMethodsListActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the id is absent, and the description string names what was
        // being bound in that error.
        view = Utils.findRequiredView(source, R.id.lv_list, "field 'lvCardRecords' and method 'onRemoveCardLongClick$passenger_10_33_3_421_yaxiRelease'");
        target.lvCardRecords = Utils.castView(view, R.id.lv_list, "field 'lvCardRecords'", ListView.class);
        viewLvList = view;
        ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the position is forwarded; the activity's boolean return decides whether
                // the long click is consumed.
                return target.onRemoveCardLongClick$passenger_10_33_3_421_yaxiRelease(p2);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_add_new_card, "method 'onAddCreditButtonClick$passenger_10_33_3_421_yaxiRelease'");
        viewBtAddCreditCard = view;
        // The debouncing listener drops a click that arrives while a previous one is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddCreditButtonClick$passenger_10_33_3_421_yaxiRelease();
            }
        });
    }

    @Override
    public void unbind() {
        PaymentMethodsListActivity target = this.target;
        // A second unbind fails at once. Clearing target first marks the binding as spent before
        // the fields and listeners are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.lvCardRecords = null;
        ((AdapterView<?>) viewLvList).setOnItemLongClickListener(null);
        viewLvList = null;
        viewBtAddCreditCard.setOnClickListener(null);
        viewBtAddCreditCard = null;
    }
}
