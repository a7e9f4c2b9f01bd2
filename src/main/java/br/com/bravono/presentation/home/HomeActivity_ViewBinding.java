/*
 * Wires HomeActivity's view fields and click handlers to views found in a layout, and later undoes
 * that wiring. The constructor looks up each view by id and casts it to the field's type. It
 * installs debounced click listeners on three views that forward to the activity's handler
 * methods. Those three views are kept in fields only so unbind can detach their listeners. unbind
 * nulls every activity field and listener and may run once only.
 */
package br.com.bravono.presentation.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import br.com.bravono.presentation.shared.widgets.SearchAddressLayout;
import br.com.bravono.presentation.shared.widgets.TooltipView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null once unbind has run, which is how a second unbind is detected.
     */
    private HomeActivity target;

    private View driverConnectView;

    private View nextButtonView;

    private View guaranteedPriceTipView;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        // Uses the window's decor view as the search root, so every id looked up below must be in
        // the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has the wrong type, and the
        // message names the field or method from the description string.
        target.mSearchContainer = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearchContainer'", SearchAddressLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_driver_connect, "field 'mDriverConnect' and method 'driverConnect'");
        target.mDriverConnect = Utils.castView(view, R.id.iv_driver_connect, "field 'mDriverConnect'", ImageView.class);
        driverConnectView = view;
        // The debouncing listener ignores clicks that arrive before the previous one has been
        // reset, so a quick double tap runs driverConnect once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.driverConnect();
            }
        });
        target.mLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'mLogo'", ImageView.class);
        target.mPinView = Utils.findRequiredViewAsType(source, R.id.iv_pin, "field 'mPinView'", ImageView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        view = Utils.findRequiredView(source, R.id.guaranteed_price_tip, "field 'mGuaranteedPriceTip' and method 'onGuaranteedPriceTipClick'");
        target.mGuaranteedPriceTip = Utils.castView(view, R.id.guaranteed_price_tip, "field 'mGuaranteedPriceTip'", TooltipView.class);
        guaranteedPriceTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGuaranteedPriceTipClick();
            }
        });
        target.mCardInvitation = Utils.findRequiredViewAsType(source, R.id.card_view_invitation, "field 'mCardInvitation'", CardView.class);
        target.mImageInvitation = Utils.findRequiredViewAsType(source, R.id.image_view_invitation, "field 'mImageInvitation'", ImageView.class);
        // next_button has no field on the activity, only a handler, which receives the clicked view as
        // its argument.
        view = Utils.findRequiredView(source, R.id.next_button, "method 'onBoardNextButtonClick'");
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBoardNextButtonClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before the other nulling makes a second call throw IllegalStateException
        // instead of repeating silently.
        HomeActivity target = this.target; if (target == null) throw new IllegalStateException("Bindings already cleared."); this.target = null;


        target.mSearchContainer = null;
        target.mDriverConnect = null;
        target.mLogo = null;
        target.mPinView = null;
        target.mToolbar = null;
        target.mDrawerLayout = null;
        target.mGuaranteedPriceTip = null;
        target.mCardInvitation = null;
        target.mImageInvitation = null;

        // The listeners capture the activity, so they are removed to stop the views from keeping
        // it reachable.
        driverConnectView.setOnClickListener(null);
        driverConnectView = null;
        guaranteedPriceTipView.setOnClickListener(null);
        guaranteedPriceTipView = null;
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
