/*
 * Shows an array of items in a RecyclerView and leaves view types and holders to a TypeFactory.
 * getItemViewType asks the factory for each item's type, onCreateViewHolder inflates that type as
 * a layout and has the factory build the holder, and onBindViewHolder hands the holder its item
 * and the current click listener.
 */
package com.cydaza.hermes.presentation.chat.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cydaza.hermes.presentation.chat.adapter.holder.BaseViewHolder
import com.cydaza.hermes.presentation.chat.adapter.type.TypeFactory

class Adapter<T>(
        private var items: Array<T>,
        private val typeFactory: TypeFactory<T>
) : RecyclerView.Adapter<BaseViewHolder<T>>() {

    var onItemClickListener: OnItemClickListener<T>? = null

    override fun getItemCount(): Int = items.size

    fun setItems(items: Array<T>, onDataSetChanged: () -> Unit = {}) {
        this.items = items
        notifyDataSetChanged()
        // Runs after notifyDataSetChanged, so the callback sees the adapter already holding the
        // new items.
        onDataSetChanged()
    }

    fun isEmpty(): Boolean = items.isEmpty()

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        holder.bind(items[position], onItemClickListener)
    }

    // The view type is the layout resource id of the item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return typeFactory.holder(viewType, view)
    }

    override fun getItemViewType(position: Int): Int = typeFactory.type(items[position])

    interface OnItemClickListener<I> {
        fun onItemClick(item: I)
    }

}
