/*
 * Draws cancellation reasons as radio-button rows and tracks a single selection by index. It keeps
 * its own reasons list, and getCount, getView and getSelectedOption all read that list rather than
 * the superclass's. setReasons replaces the list and redraws. Tapping a row stores its index and
 * redraws every row, so only that row shows checked with the darker background.
 */
package br.com.bravono.presentation.ride.request.cancel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RadioButton
import br.com.bravono.domain.ride.model.CancellationReason
import com.zebstudios.yaxi.R

internal class CancelReasonAdapter(context: Context, reasons: MutableList<CancellationReason>)
    : ArrayAdapter<CancellationReason>(context, -1, reasons) {

    private var reasons: List<CancellationReason>
    /**
     * -1 means nothing is selected.
     */
    private var selectedIndex: Int = -1
    private val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    init {
        this.reasons = reasons
    }

    fun getSelectedOption(): CancellationReason? {
        // getOrNull returns null for -1 or for any index outside the current list.
        return reasons.getOrNull(selectedIndex)
    }

    override fun getCount(): Int {
        return reasons.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflateCancelView(inflater, parent)
        // A recycled view already carries its holder in the tag; a freshly inflated view gets a
        // new holder bound to it.
        val holder = view.tag as ViewHolder? ?: bindView(ViewHolder(), view)
        view.tag = holder

        holder.render(reasons[position], position == selectedIndex)
        // Reassigned on every bind, so a recycled row selects its current position rather than the
        // one it showed before.
        view.setOnClickListener {
            selectItem(position)
        }
        return view
    }

    fun setReasons(reasons: List<CancellationReason>) {
        this.reasons = reasons
        notifyDataSetChanged()
    }

    private fun selectItem(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    internal class ViewHolder {
        internal lateinit var contentView: View
        internal lateinit var option: RadioButton

        internal fun render(optionsLabel: CancellationReason, isOptionChecked: Boolean) {
            option.text = optionsLabel.description
            option.isChecked = isOptionChecked
            // The default colour is set first because a recycled view may still carry the selected
            // colour.
            contentView.setBackgroundResource(R.color.gray_113)
            if (isOptionChecked) {
                contentView.setBackgroundResource(R.color.gray_46)
            }
        }
    }


    private fun inflateCancelView(inflater: LayoutInflater, group: ViewGroup): View {
        return inflater.inflate(R.layout.row_cancel_reason, group, false)
    }

    private fun bindView(holder: ViewHolder, contentView: View): ViewHolder {
        holder.contentView = contentView
        // Looked up once per inflated view and cached in the holder.
        holder.option = contentView.findViewById(R.id.rb_option) as RadioButton
        return holder
    }
}
