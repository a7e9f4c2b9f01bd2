/*
 * Binds the six views of an address suggestion row to an
 * AddressSuggestionsAdapter.SuggestionHolder, in the shape ButterKnife uses for its generated
 * bindings. The constructor must run on the UI thread and fills the holder's fields. unbind then
 * drops the holder reference, and it can do so only once.
 */
package br.com.bravono.presentation.address.suggestion

import android.support.annotation.UiThread
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.zebstudios.yaxi.R

class `AddressSuggestionsAdapter$SuggestionHolder_ViewBinding` @UiThread constructor(private var target: AddressSuggestionsAdapter.SuggestionHolder?, view: View) : Unbinder {

    init {
        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name goes into that error message.
        target!!.icon = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'icon'", ImageView::class.java)
        target!!.distance = Utils.findRequiredViewAsType(view, R.id.tv_distance, "field 'distance'", TextView::class.java)
        target!!.addressLabel = Utils.findRequiredViewAsType(view, R.id.tv_address_label, "field 'addressLabel'", TextView::class.java)
        target!!.addressDescription = Utils.findRequiredViewAsType(view, R.id.tv_address_description, "field 'addressDescription'", TextView::class.java)
        target!!.optionButton = Utils.findRequiredViewAsType(view, R.id.ll_option_button, "field 'optionButton'", LinearLayout::class.java)
        target!!.optionIcon = Utils.findRequiredViewAsType(view, R.id.iv_option_icon, "field 'optionIcon'", ImageView::class.java)
    }

    override fun unbind() {
        // A second unbind finds target null and throws instead of passing silently.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        // The holder's views are lateinit (never null), so they stay set
    }
}
