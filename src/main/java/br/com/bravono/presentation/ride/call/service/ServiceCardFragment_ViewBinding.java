/*
 * Connects a ServiceCardFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it to the field's type and stores it on the fragment. It also wires click
 * listeners on the card and on the formula detail button to the fragment's handlers. unbind
 * reverses this by clearing the same fields and listeners, and it may run only once per binding.
 */
package br.com.bravono.presentation.ride.call.service;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public final class ServiceCardFragment_ViewBinding implements Unbinder {
  private ServiceCardFragment target;

  private View serviceCardView;

  private View formulaDetailButtonView;

  @UiThread
  public ServiceCardFragment_ViewBinding(final ServiceCardFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method if the id is absent from
    // source. The raw view is kept in serviceCardView so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.service_card_main, "field 'serviceCard' and method 'onCardClick$passenger_10_33_3_421_yaxiRelease'");
    target.serviceCard = Utils.castView(view, R.id.service_card_main, "field 'serviceCard'", CardView.class);
    serviceCardView = view;
    // DebouncingOnClickListener filters clicks that follow another too closely, so a quick double
    // tap reaches the fragment's card handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCardClick$passenger_10_33_3_421_yaxiRelease(clicked);
      }
    });
    target.serviceIllustrativeCostView = Utils.findRequiredViewAsType(source, R.id.card_illustrative_cost, "field 'serviceIllustrativeCostView'", TextView.class);
    target.serviceIcon = Utils.findRequiredViewAsType(source, R.id.card_icon, "field 'serviceIcon'", ImageView.class);
    target.serviceNameView = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'serviceNameView'", TextView.class);
    target.serviceEtaView = Utils.findRequiredViewAsType(source, R.id.card_eta, "field 'serviceEtaView'", TextView.class);
    target.serviceFareEstimateView = Utils.findRequiredViewAsType(source, R.id.card_fare_estimate, "field 'serviceFareEstimateView'", TextView.class);
    target.serviceFareEstimateLabel = Utils.findRequiredViewAsType(source, R.id.card_fare_estimate_label, "field 'serviceFareEstimateLabel'", TextView.class);
    target.surgePriceText = Utils.findRequiredViewAsType(source, R.id.card_surge_price_label, "field 'surgePriceText'", TextView.class);
    // fareEstimateLayout is stored as a plain View, so no cast is applied to it, unlike the typed
    // lookups around it.
    target.fareEstimateLayout = Utils.findRequiredView(source, R.id.card_fare_estimate_layout, "field 'fareEstimateLayout'");
    // Same pattern as the card: the raw view is kept in formulaDetailButtonView only so unbind can
    // remove its click listener.
    view = Utils.findRequiredView(source, R.id.card_formula_detail_button, "field 'formulaDetailButton' and method 'onFormulaDetailClick$passenger_10_33_3_421_yaxiRelease'");
    target.formulaDetailButton = Utils.castView(view, R.id.card_formula_detail_button, "field 'formulaDetailButton'", ImageButton.class);
    formulaDetailButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFormulaDetailClick$passenger_10_33_3_421_yaxiRelease(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceCardFragment target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceCard = null;
    target.serviceIllustrativeCostView = null;
    target.serviceIcon = null;
    target.serviceNameView = null;
    target.serviceEtaView = null;
    target.serviceFareEstimateView = null;
    target.serviceFareEstimateLabel = null;
    target.surgePriceText = null;
    target.fareEstimateLayout = null;
    target.formulaDetailButton = null;

    // Listeners are detached from the kept views so those views no longer reference the fragment
    // through the anonymous listeners after unbinding.
    serviceCardView.setOnClickListener(null);
    serviceCardView = null;
    formulaDetailButtonView.setOnClickListener(null);
    formulaDetailButtonView = null;
  }
}
