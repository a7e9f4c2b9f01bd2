/*
 * Shows a service's payment methods as a list of radio-button rows and tracks which row is chosen.
 * The constructor turns the service's methods into PaymentRow items once, optionally keeping only
 * MONEY, CORPORATE and REGULAR, and takes its three listeners from the context. getView draws each
 * row through a PaymentRowHolder. The first time it draws a row whose type matches the given
 * payment's method, it selects that row and tells the selection listener; selectedPosition and
 * selectionApplied carry that state between calls. select, selectRegular and clearSelection change
 * the selection and ask the list to redraw, after which getView reapplies the checks.
 */
package br.com.bravono.presentation.ride.call.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import br.com.bravono.domain.config.model.Area;
import br.com.bravono.domain.config.repositories.CreditCardRepository;
import br.com.bravono.domain.config.service.AreaService;
import br.com.bravono.domain.ride.model.Payment;
import br.com.bravono.domain.ride.model.PaymentMethod;
import br.com.bravono.domain.ride.model.PaymentMethodType;
import br.com.bravono.domain.ride.model.PaymentRow;
import br.com.bravono.domain.ride.model.Service;
import br.com.bravono.infrastructure.database.dao.CreditCardRecordDao;
import br.com.bravono.infrastructure.database.model.CreditCardRecord;
import br.com.bravono.infrastructure.network.endpoint.customer.PaymentRequest;
import br.com.bravono.infrastructure.repository.ConfigRepository;
import br.com.bravono.infrastructure.repository.impl.CreditCardLocalDataSourceImpl;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zebstudios.yaxi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimplePaymentMethodAdapter extends BaseAdapter {

    /**
     * The types kept when onlyAllowed is true; contains() compares them with equals.
     */
    private static final List<PaymentMethodType> allowedTypes =
            Arrays.asList(PaymentMethodType.MONEY,
                    PaymentMethodType.CORPORATE,
                    PaymentMethodType.REGULAR);

    private final List<PaymentRow> rows = new ArrayList<>();
    private final Context context;
    private LayoutInflater inflater;
    private final PaymentSelectionListener selectionListener;
    private final CardChangeListener cardChangeListener;
    private final OnSelectAddCard visaCheckoutListener;

    private boolean onlyAllowed;
    /**
     * False until a row has been selected, by getView's automatic match or by select or
     * selectRegular; while it is false, getView keeps looking for a row that matches payment.
     */
    private boolean selectionApplied = false;
    private Payment payment;
    /**
     * Index into rows of the checked row, -1 when none; getView checks a row only when its
     * position equals this.
     */
    private int selectedPosition = -1;
    private Service service;

    @Override
    public Object getItem(int position) {
        return getRow(position);
    }

    public SimplePaymentMethodAdapter(Payment payment, Service service, Context context,
            boolean onlyAllowed) {
        this.context = context;
        this.service = service;
        this.payment = payment;
        // The context must implement PaymentSelectionListener, CardChangeListener and
        // OnSelectAddCard; otherwise these casts throw ClassCastException and the adapter is not
        // created.
        this.selectionListener = (PaymentSelectionListener) this.context;
        this.cardChangeListener = (CardChangeListener) this.context;
        this.visaCheckoutListener = (OnSelectAddCard) context;
        this.onlyAllowed = onlyAllowed;
        this.inflater = LayoutInflater.from(this.context);
        // Rows are built once here, so later changes to the service's payment methods do not reach
        // this adapter.
        buildRows();
    }

    private void buildRows() {
        for (PaymentMethod method : service.getPaymentMethods()) {
            // With onlyAllowed false every method becomes a row; row order follows
            // service.getPaymentMethods().
            if (!onlyAllowed || isAllowed(method.getType())) {
                rows.add(new PaymentRow(method));
            }
        }
    }

    private boolean isAllowed(PaymentMethodType type) {
        return allowedTypes.contains(type);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    public PaymentRow getRow(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already carries its holder in the tag, so only new views are inflated
        // and bound with ButterKnife.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.row_simple_payment, parent, false);
            convertView.setTag(new PaymentRowHolder(convertView));
        }
        PaymentRowHolder holder = (PaymentRowHolder) convertView.getTag();
        PaymentRow row = getRow(position);
        holder.bind(row);

        // Only the last row hides its divider; the else branch is needed because a recycled view
        // may come from what was the last row.
        if (position == rows.size() - 1) {
            convertView.findViewById(R.id.view_divider).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
        }

        // Auto-selection runs only until selectionApplied is set. For example, with rows [MONEY,
        // REGULAR] and a payment whose method type is REGULAR, drawing position 1 sets
        // selectedPosition to 1 and calls the listener once; later redraws skip this block.
        if (payment != null
                && !selectionApplied
                && payment.getPaymentMethod() != null
                && payment.getPaymentMethod().getType().equals(row.getType())) {
            // select() calls notifyDataSetChanged, and the redraw that follows does not repeat
            // this block because notifySelection sets selectionApplied.
            select(position, convertView);

            notifySelection(convertView, row);
        }

        // Set on every call because a recycled view may still show the check of the row it was
        // drawn for before.
        holder.mViewSelectedPayment.setChecked(position == selectedPosition);
        return convertView;
    }

    private void notifySelection(View view, PaymentRow row) {
        if (selectionListener != null) {
            selectionListener.onPaymentSelected(view, row);
        }
        selectionApplied = true;
    }

    /**
     * Checks the REGULAR row, or the first row when there is none, and marks the selection as
     * applied so getView's automatic match no longer runs; the selection listener is not called.
     * With no rows, selectedPosition becomes -1 and nothing is checked.
     */
    public void selectRegular() {
        selectedPosition = indexOf(PaymentMethodType.REGULAR);
        selectionApplied = true;
        notifyDataSetChanged();
    }

    public PaymentRow getRegularRow() {
        // With no REGULAR row this returns the first row; with no rows at all, indexOf gives -1
        // and rows.get throws IndexOutOfBoundsException.
        return getRow(indexOf(PaymentMethodType.REGULAR));
    }

    public PaymentRow getRowByType(PaymentMethodType type) {
        int index = indexOf(type);
        // Only an empty list gives null here: with rows [MONEY, CORPORATE] and type REGULAR,
        // indexOf falls back to 0 and the MONEY row is returned.
        if (index < 0) {
            return null;
        }

        return rows.get(index);
    }

    // Falls back to the first row when no row has the given type.
    private int indexOf(PaymentMethodType type) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getType().equals(type)) {
                return i;
            }
        }

        // -1 comes back only when rows is empty.
        return rows.isEmpty() ? -1 : 0;
    }

    public void select(int position, View convertView) {
        // selectedPosition changes only when convertView carries a holder; notifyDataSetChanged
        // runs in every case, so the list redraws and getView reapplies the checks.
        if (convertView != null) {
            PaymentRowHolder holder = (PaymentRowHolder) convertView.getTag();

            if (holder != null) {
                selectedPosition = position;
                holder.mViewSelectedPayment.setChecked(true);
                selectionApplied = true;
            }
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        // Resetting selectionApplied lets the next getView match the payment's method again and
        // re-select its row.
        selectionApplied = false;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * An inner class, so bind and the click handlers can reach the adapter's getCount and
     * listeners.
     */
    public class PaymentRowHolder {

        @BindView(R.id.rb_payment_check)
        RadioButton mViewSelectedPayment;

        @BindView(R.id.name)
        TextView mViewName;

        @BindView(R.id.details)
        TextView mViewDetails;

        @BindView(R.id.payment_change_card)
        TextView mViewChangeCard;

        PaymentRowHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bind(PaymentRow row) {
            // A new DAO, local data source and ConfigRepository are created on each bind, that is
            // for every row drawn, and the stored card is read through them.
            CreditCardRecordDao paymentDao = new CreditCardRecordDao();
            CreditCardLocalDataSourceImpl localDataSource = new CreditCardLocalDataSourceImpl(paymentDao);
            CreditCardRepository repository = new ConfigRepository(new PaymentRequest(), localDataSource);

            mViewName.setText(row.getName());
            // Details start hidden on every bind so a recycled view does not keep another row's
            // card text.
            mViewDetails.setVisibility(View.GONE);

            // Only the REGULAR row shows the change/add card control; its text and click action
            // depend on whether a card is stored.
            if (row.getType().equals(PaymentMethodType.REGULAR)) {
                mViewChangeCard.setVisibility(View.VISIBLE);
                if (repository.hasCreditCard()) {

                    CreditCardRecord card = repository.getCreditCard();
                    if (card != null) {
                        mViewChangeCard.setOnClickListener(this::onChangeCardClick);
                        mViewDetails.setVisibility(View.VISIBLE);
                        // For a card with flag "visa" and lastDigits "1234" this shows "VISA ****
                        // 1234"; toUpperCase uses the default locale.
                        mViewDetails.setText(card.flag.toUpperCase()
                                + " **** " + card.lastDigits);
                        mViewChangeCard.setText(R.string.change_credit_card);
                    }
                } else {
                    // The area is read once at bind time and captured by the click lambda.
                    Area area = AreaService.getCurrentArea();
                    mViewChangeCard.setOnClickListener((view -> onAddCardClick(area, view)));
                    mViewChangeCard.setText(R.string.payment_add_card);
                }
            } else {
                mViewChangeCard.setVisibility(View.GONE);
            }

            if (getCount() == 1) {
                mViewSelectedPayment.setChecked(true);
            }
        }

        private void onChangeCardClick(View view) {
            cardChangeListener.onChangeCard();
        }

        private void onAddCardClick(Area area, View view) {
            // Passes true only when an area was found at bind time and its isVisaCheckoutEnabled
            // field is set.
            visaCheckoutListener.onAddCard(area != null && area.isVisaCheckoutEnabled);
        }
    }

    /**
     * Called only from notifySelection, that is from getView's automatic match; select,
     * selectRegular and clearSelection do not call it.
     */
    public interface PaymentSelectionListener {
        void onPaymentSelected(View view, PaymentRow paymentRow);
    }

    public interface CardChangeListener {
        /**
         * Called when the change-card text of the REGULAR row is clicked while a stored card is
         * shown.
         */
        void onChangeCard();
    }
}
