/*
 * Keeps a list of address hints and draws each one as a row, with filtering handed to the Filter
 * given to the constructor. setAddressHints and clearHints replace the list and notify observers.
 * getView reuses a recycled row through the holder stored in its tag, and the holder rebinds that
 * row. A hint with an empty name becomes a "not found" row. Any other hint shows its name and
 * possibly a favorite icon. Clicks on these rows go to addressHintsListener.
 */
package br.com.bravono.presentation.address.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import br.com.bravono.domain.location.model.AddressHint
import butterknife.BindView
import butterknife.ButterKnife
import com.zebstudios.yaxi.R

class AddressHintAdapter(context: Context, private val disableFavoriteButton: Boolean, private val resultFilter: Filter) : BaseAdapter(), Filterable {
    /**
     * This is the list that getItem and getCount read. It changes only through setAddressHints and
     * clearHints, and each of them calls notifyDataSetChanged.
     */
    private val addressHints = ArrayList<AddressHint>()
    private var inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * This is lateinit, so a click on a hint row before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var addressHintsListener: SearchAddressContract.View.AddressHintsListener
    /**
     * The adapter reads this only when a row is bound, so a change shows up only after the rows
     * are redrawn.
     */
    internal var isCustomerLogged: Boolean = false

    override fun getItem(position: Int): AddressHint {
        return addressHints[position]
    }

    override fun getFilter(): Filter {
        return resultFilter
    }

    override fun getCount(): Int {
        return addressHints.size
    }

    /**
     * The id is the position, so ids do not stay the same when the list is replaced.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row already holds its holder in tag, set below, so it is rebound rather than
        // inflated again.
        if (convertView != null) {
            val holder = convertView.tag as AddressHintViewHolder
            holder.apply(getItem(position))
            return convertView
        }

        // attachToRoot is false because the list attaches the row itself, and parent is passed
        // only for its layout params.
        val newView = inflater.inflate(R.layout.row_address_hint, parent, false)
        val holder = AddressHintViewHolder(newView)
        newView.tag = holder
        holder.apply(getItem(position))
        return newView
    }

    fun clearHints() {
        addressHints.clear()
        notifyDataSetChanged()
    }

    fun setAddressHints(hints: Collection<AddressHint>) {
        addressHints.clear()
        addressHints.addAll(hints)
        notifyDataSetChanged()
    }

    inner class AddressHintViewHolder(val view: View) {
        @BindView(R.id.autocomplete_name)
        lateinit var addressName: TextView

        @BindView(R.id.autocomplete_details)
        lateinit var detailAddress: TextView

        @BindView(R.id.img_favorite)
        lateinit var favoriteButton: ImageView

        @BindView(R.id.img_not_found)
        lateinit var notFoundIcon: ImageView

        init {
            ButterKnife.bind(this, view)
        }

        fun apply(addressHint: AddressHint) {
            // Hiding every view first clears state left over from a recycled row. For example, a
            // row that showed a favorite icon and is reused for a not-found hint would otherwise
            // keep the icon.
            prepare()

            // An empty name marks a not-found entry rather than a real address.
            if (addressHint.name.isEmpty()) {
                applyAddressNotFound()
            } else {
                applyAddressHint(addressHint)
                applyFavoriteButton(addressHint)
            }
        }

        private fun prepare() {
            addressName.visibility = View.GONE
            detailAddress.visibility = View.GONE
            favoriteButton.visibility = View.GONE
            notFoundIcon.visibility = View.GONE
        }

        private fun applyAddressNotFound() {
            detailAddress.setText(R.string.verify_address_typed)
            detailAddress.visibility = View.VISIBLE
            notFoundIcon.visibility = View.VISIBLE
            // Clicking a not-found row only invalidates the data set and reports nothing to the
            // listener.
            view.setOnClickListener { notifyDataSetInvalidated() }
        }

        private fun applyAddressHint(addressHint: AddressHint) {
            addressName.text = addressHint.name
            addressName.visibility = View.VISIBLE
            // A new listener is set on each bind, so a recycled row reports its current hint and
            // not the earlier one.
            view.setOnClickListener { addressHintsListener.onAddressHintClick(addressHint) }
        }

        private fun applyFavoriteButton(addressHint: AddressHint) {
            // The icon appears only if the customer is logged in and the button is not disabled.
            // Otherwise prepare leaves it hidden.
            if (isCustomerLogged && !disableFavoriteButton) {
                favoriteButton.visibility = View.VISIBLE
                favoriteButton.setImageResource(R.drawable.btn_favorite_off)
                favoriteButton.setOnClickListener { addressHintsListener.onAddAddressHintToFavoriteClick(addressHint) }
            }
        }
    }
}
