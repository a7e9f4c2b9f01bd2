package br.com.bravono.presentation.address.search

import android.support.annotation.UiThread
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.zebstudios.yaxi.R

/**
 * The view binding ButterKnife looks up for [AddressHintAdapter.AddressHintViewHolder] (its
 * processor does not run in this build).
 */
class `AddressHintAdapter$AddressHintViewHolder_ViewBinding` @UiThread constructor(private var target: AddressHintAdapter.AddressHintViewHolder?, view: View) : Unbinder {

    init {
        target!!.addressName = Utils.findRequiredViewAsType(view, R.id.autocomplete_name, "field 'addressName'", TextView::class.java)
        target!!.detailAddress = Utils.findRequiredViewAsType(view, R.id.autocomplete_details, "field 'detailAddress'", TextView::class.java)
        target!!.favoriteButton = Utils.findRequiredViewAsType(view, R.id.img_favorite, "field 'favoriteButton'", ImageView::class.java)
        target!!.notFoundIcon = Utils.findRequiredViewAsType(view, R.id.img_not_found, "field 'notFoundIcon'", ImageView::class.java)
    }

    override fun unbind() {
        this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        // The holder's views are lateinit (never null), so they stay set
    }
}
