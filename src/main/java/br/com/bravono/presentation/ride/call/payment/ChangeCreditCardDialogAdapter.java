/*
 * Feeds a list of CreditCardRecord to a RecyclerView, one row per card, showing its name, a masked
 * number and a flag image. onCreateViewHolder and onBindViewHolder delegate to the public
 * inflateViewHolder and bindRow methods. getCard lets a click handler map a position back to the
 * same list entry. The list reference is kept as given, so row order and count are whatever the
 * caller supplied.
 */
package br.com.bravono.presentation.ride.call.payment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.bravono.infrastructure.database.model.CreditCardRecord;
import br.com.bravono.infrastructure.service.utils.CardFlagResolver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zebstudios.yaxi.R;

import java.util.List;
import java.util.Locale;

public class ChangeCreditCardDialogAdapter extends RecyclerView.Adapter<ChangeCreditCardDialogAdapter.ViewHolder> {

    /**
     * getItemCount, bindRow and getCard all share this list, so a position is valid for all three
     * exactly when it is below cards.size().
     */
    private List<CreditCardRecord> cards;
    private Context context;
    private final LayoutInflater inflater;

    public ChangeCreditCardDialogAdapter(Context context, List<CreditCardRecord> cards) {
        this.cards = cards;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while passing parent
        // still lets the row's layout params apply.
        return new ViewHolder(inflater.inflate(R.layout.row_change_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        this.bindRow(holder, position);
    }

    public void bindRow(ViewHolder mCardViewForList, int position) {
        mCardViewForList.bind(this.cards.get(position));
    }

    @Override
    public int getItemCount() {
        return this.cards.size();
    }

    public CreditCardRecord getCard(int position) {
        return this.cards.get(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.change_card_flag)
        ImageView mFlagView;
        @BindView(R.id.change_card_item_name)
        TextView mCreditCardNameView;
        @BindView(R.id.change_card_item_number)
        TextView mCreditCardNumberView;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bind(CreditCardRecord creditCard) {
            mCreditCardNameView.setText(creditCard.name);
            // Locale.US keeps the output independent of the device locale. For example, lastDigits
            // "1234" shows as "**** 1234", and a null lastDigits shows as "**** null".
            mCreditCardNumberView.setText(String.format(Locale.US,"**** %s", creditCard.lastDigits));

            bindFlag(creditCard.flag);
        }

        private void bindFlag(final String flag) {
            // CardFlagResolver maps the flag string to a resource id. decodeResource returns null
            // when that resource cannot be decoded as a bitmap, and in that case the image view is
            // left untouched.
            final Bitmap flagImage = BitmapFactory.decodeResource(context.getResources(), CardFlagResolver.getFlagResource(flag));
            if (flagImage != null) {
                mFlagView.setImageBitmap(flagImage);
            }
        }

    }
}
