/*
 * Binds each Ride in the given list to one item_ride_history row: the date, the pickup and
 * destination addresses and the price. The click listener is stored in a field and read only when
 * a row is tapped, so it can be set before or after the rows are bound.
 */
package br.com.bravono.presentation.rides

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.com.bravono.extension.formatDate
import br.com.bravono.extension.formatPrice
import br.com.bravono.models.Ride
import com.zebstudios.yaxi.R
import java.util.Locale

/**
 * The rides of a month, one row each: date, pickup address, destination and the price paid. A tap
 * on a row hands its ride to the click listener.
 */
class RidesAdapter(private val rides: ArrayList<Ride>) : RecyclerView.Adapter<RidesAdapter.RideViewHolder>() {

    /**
     * Null until setOnItemClickListener is called; taps before then do nothing.
     */
    private var onItemClick: ((Ride) -> Unit)? = null

    fun setOnItemClickListener(listener: (Ride) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RideViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ride_history, parent, false)
        return RideViewHolder(view)
    }

    override fun onBindViewHolder(holder: RideViewHolder, position: Int) {
        val ride = rides[position]
        holder.date.text = formatDate(ride.createdAt, Locale.getDefault())
        holder.pickup.text = ride.address?.displayAddress.orEmpty()
        holder.destination.text = ride.destination?.displayAddress.orEmpty()
        // Visibility is set both ways because a recycled holder may still show an earlier ride's
        // hidden or shown row.
        holder.destination.visibility = if (ride.destination == null) View.GONE else View.VISIBLE
        // The price is finalValue when it is not null, else value; a missing payment or an empty
        // value leaves the text blank, and "12.5" is parsed to 12.5 and formatted with the
        // currency symbol.
        holder.price.text = ride.payment?.let { payment ->
            val value = payment.finalValue ?: payment.value
            if (value.isNullOrEmpty()) "" else formatPrice(value.toDoubleOrNull(), payment.currencySymbol.orEmpty(), Locale.getDefault())
        }.orEmpty()
        holder.itemView.setOnClickListener { onItemClick?.invoke(ride) }
    }

    override fun getItemCount(): Int = rides.size

    class RideViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById(R.id.ride_item_date)
        val pickup: TextView = view.findViewById(R.id.ride_item_pickup)
        val destination: TextView = view.findViewById(R.id.ride_item_destination)
        val price: TextView = view.findViewById(R.id.ride_item_price)
    }
}
