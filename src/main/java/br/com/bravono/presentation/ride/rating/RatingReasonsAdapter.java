/*
 * Shows a fixed list of rating reasons, with a label and an icon for each, and lets the user
 * select at most one of them. Three parallel resource arrays are indexed by adapter position.
 * selectedPosition holds the chosen row, or -1 for none. A tap first clears the old row through
 * clearSelection and then flips the tapped row in toggleSelection. That toggle reports the row's
 * parameter string, or an empty string, to the listener and records the new position.
 * setSelectedPosition reports the restored row to the listener and rebinds every row so
 * onBindViewHolder can restore its look.
 */
package br.com.bravono.presentation.ride.rating;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.bravono.application.EasyApp;

import com.zebstudios.yaxi.R;

public class RatingReasonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String[] reasonLabels;
    private final TypedArray reasonIcons;
    private final String[] reasonParams;
    private RatingView.RideRatingViewListener mListener;
    private ViewGroup recyclerParent;
    /**
     * -1 means no reason is selected; clearSelection and toggleSelection both reset to it.
     */
    private int selectedPosition = -1;

    public RatingReasonsAdapter(RatingView.RideRatingViewListener listener) {
        this.mListener = listener;
        // Labels, icons and parameters must share one order, because position n reads index n from
        // each array.
        this.reasonLabels = EasyApp.getInstance().getResources().getStringArray(R.array.rating_reasons_labels);
        this.reasonIcons = EasyApp.getInstance().getResources().obtainTypedArray(R.array.rating_reasons_drawables);
        this.reasonParams = EasyApp.getInstance().getResources().getStringArray(R.array.rating_reasons_parameters);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_reason_rating, null);
        RecyclerView.ViewHolder vh = new ReasonViewHolder(v);
        // Kept so clearSelection can find a holder by adapter position. It casts this parent to
        // RecyclerView.
        recyclerParent = parent;
        return vh;
    }

    @Override
    public int getItemCount() {
        // The count comes from the parameter array, so the label and icon arrays need at least as
        // many entries.
        return reasonParams.length;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ReasonViewHolder reasonHolder = (ReasonViewHolder) holder;
        reasonHolder.labelView.setText(reasonLabels[position]);
        reasonHolder.iconView.setImageDrawable(reasonIcons.getDrawable(position));
        // Applies the selected look from selectedPosition without calling the listener.
        boolean isSelected = position == selectedPosition;
        reasonHolder.iconView.setSelected(isSelected);
        reasonHolder.labelView.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        if (selectedPosition >= 0 && selectedPosition < reasonParams.length) {
            mListener.onReasonRatingSelected(reasonParams[selectedPosition]);
        }
        // Rebinds all rows so the new index gets its selected look in onBindViewHolder.
        notifyDataSetChanged();
    }

    /**
     * Resets the old row's look and the index without telling the listener.
     */
    public void clearSelection() {
        if (selectedPosition > -1) {
            RecyclerView.ViewHolder holder = ((RecyclerView) recyclerParent).findViewHolderForAdapterPosition(selectedPosition);
            // The selected row may be scrolled off-screen and have no holder
            if (holder != null) {
                ((ImageButton) holder.itemView.findViewById(R.id.ib_reason)).setSelected(false);
                ((TextView) holder.itemView.findViewById(R.id.tv_reason)).setTypeface(null, Typeface.NORMAL);
            }
            selectedPosition = -1;
        }
    }

    class ReasonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView labelView;
        ImageButton iconView;

        ReasonViewHolder(View v) {
            super(v);
            labelView = (TextView) v.findViewById(R.id.tv_reason);
            iconView = (ImageButton) v.findViewById(R.id.ib_reason);
            iconView.setOnClickListener(this);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clearing first keeps one row selected. If row 2 is selected and row 5 is tapped, row
            // 2 is cleared, row 5 turns bold and reasonParams[5] is reported. Tapping row 5 again
            // clears it and then flips it back on, so it stays selected.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            clearSelection();
            toggleSelection();
        }

        private void toggleSelection() {
            boolean isSelected = !iconView.isSelected();
            iconView.setSelected(isSelected);
            labelView.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
            // The empty string tells the listener that no reason is chosen.
            mListener.onReasonRatingSelected(isSelected ? reasonParams[getAdapterPosition()] : "");
            selectedPosition = isSelected ? getAdapterPosition() : -1;
        }
    }

}
