package br.com.bravono.presentation.receipt

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zebstudios.yaxi.R

/**
 * The charges of a receipt, one row each with its title and amount.
 */
class ChargeItemsAdapter(private val items: List<ReceiptChargeItem>) :
    RecyclerView.Adapter<ChargeItemsAdapter.ChargeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChargeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_receipt_charge, parent, false)
        return ChargeViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChargeViewHolder, position: Int) {
        val item = items[position]
        item.title.safeLoad(holder.title)
        item.amount.safeLoad(holder.amount)
    }

    override fun getItemCount(): Int = items.size

    class ChargeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.receipt_charge_title)
        val amount: TextView = view.findViewById(R.id.receipt_charge_amount)
    }
}
