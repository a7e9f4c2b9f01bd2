/*
 * Shows a dialog listing the stored credit cards, favorite first, and reports the user's choice
 * back to the hosting activity. onAttach casts the activity to both OnChangeCardListener and
 * OnSelectAddCard. onCreateDialog inflates the layout, binds its views with ButterKnife, builds a
 * repository over the local card DAO and fills the RecyclerView from it. Tapping a row sends that
 * card to onCardSelected, and tapping the add-card view sends onAddCard with the current area's
 * isVisaCheckoutEnabled flag. In both cases the fragment is then passed to
 * DialogUtils.dismiss.
 */
package br.com.bravono.presentation.ride.call.payment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import br.com.bravono.domain.config.model.Area;
import br.com.bravono.domain.config.repositories.CreditCardRepository;
import br.com.bravono.domain.config.service.AreaService;
import br.com.bravono.infrastructure.database.dao.CreditCardRecordDao;
import br.com.bravono.infrastructure.database.model.CreditCardRecord;
import br.com.bravono.infrastructure.network.endpoint.customer.PaymentRequest;
import br.com.bravono.infrastructure.repository.ConfigRepository;
import br.com.bravono.infrastructure.repository.impl.CreditCardLocalDataSourceImpl;
import br.com.bravono.infrastructure.service.utils.RecyclerItemClickListener;
import br.com.bravono.infrastructure.service.utils.helpers.DialogUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zebstudios.yaxi.R;

public class ChangeCardDialogFragment extends AppCompatDialogFragment {

    @BindView(R.id.change_card_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.change_visa_layout)
    RelativeLayout mVisaCheckoutAvailableLayout;

    /**
     * Both listeners are set in onAttach from the same activity and are null until then, so the
     * click handlers depend on the fragment already being attached.
     */
    private OnChangeCardListener listener;
    private OnSelectAddCard paymentListener;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // A failure of either cast lands in this one catch, so the rethrown message names only
        // OnChangeCardListener even when OnSelectAddCard is the interface that is missing.
        try {
            this.listener = (OnChangeCardListener)activity;
            this.paymentListener = (OnSelectAddCard)activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException("Activity must implement OnChangeCardListener");
        }
    }

    @OnClick(R.id.change_card_add_new_card)
    void addCreditCardListener() {
        // A null area counts as the flag being off, so onAddCard receives false when no current
        // area is known.
        Area area = AreaService.getCurrentArea();
        paymentListener.onAddCard(area != null
                && area.isVisaCheckoutEnabled);

        DialogUtils.dismiss(this);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Binding must come before the visibility and adapter steps below, because mRecyclerView
        // and mVisaCheckoutAvailableLayout stay null until ButterKnife.bind runs.
        View layout = View.inflate(getContext(), R.layout.dialog_change_card, null);
        ButterKnife.bind(this, layout);

        final Area area = AreaService.getCurrentArea();

        // A new DAO, data source and repository are built every time the dialog is created, and
        // they are used only to load the card list once.
        CreditCardRecordDao dao = new CreditCardRecordDao();
        CreditCardLocalDataSourceImpl creditCardLocalDataSource = new CreditCardLocalDataSourceImpl(dao);
        CreditCardRepository repository = new ConfigRepository(new PaymentRequest(), creditCardLocalDataSource);

        // This line only ever makes the layout visible and never hides it, so the layout file's
        // default visibility applies whenever the area is null or the flag is off.
        if(area != null && area.isVisaCheckoutEnabled){
            mVisaCheckoutAvailableLayout.setVisibility(View.VISIBLE);
        }

        ChangeCreditCardDialogAdapter mAdapter = new ChangeCreditCardDialogAdapter(getContext(), repository.getCreditCardsWithFavoriteFirst());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // The click listener passes an adapter position, which onCardItemClick turns back into a
        // card.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), (view, position) -> onCardItemClick(view, position)));

        final String title = getString(R.string.change_credit_card);

        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setTitle(title)
                .create();
    }

    private void onCardItemClick(final View view, final int position) {
        // The adapter is read back from the RecyclerView rather than kept in a field. The position
        // indexes the same favorite-first list that was passed in during onCreateDialog.
        ChangeCreditCardDialogAdapter adapter = (ChangeCreditCardDialogAdapter) mRecyclerView.getAdapter();
        listener.onCardSelected(adapter.getCard(position));
        DialogUtils.dismiss(this);
    }

    /**
     * The hosting activity must implement this callback, and onAttach enforces that with a cast.
     */
    public interface OnChangeCardListener {
        void onCardSelected(CreditCardRecord creditCard);
    }
}
