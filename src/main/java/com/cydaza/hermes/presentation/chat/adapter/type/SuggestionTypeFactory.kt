/*
 * Chooses between a compact and an expanded layout for message suggestions, and builds the
 * matching holder. The theme attribute hermesEnableExpandedLayout decides, so every suggestion in
 * one context gets the same layout.
 */
package com.cydaza.hermes.presentation.chat.adapter.type

import android.content.Context
import android.util.TypedValue
import android.view.View
import com.cydaza.hermes.R
import com.cydaza.hermes.domain.model.MessageSuggestion
import com.cydaza.hermes.presentation.chat.adapter.holder.BaseViewHolder
import com.cydaza.hermes.presentation.chat.adapter.holder.ExpandedMessageSuggestionViewHolder
import com.cydaza.hermes.presentation.chat.adapter.holder.MessageSuggestionViewHolder

class SuggestionTypeFactory(private val context: Context) :
    TypeFactory<MessageSuggestion> {

    override fun type(item: MessageSuggestion): Int {
        return if (isExpandedLayout) {
            R.layout.item_suggested_message_expanded
        } else {
            R.layout.item_suggested_message
        }
    }

    override fun holder(type: Int, view: View): BaseViewHolder<MessageSuggestion> {
        return when (type) {
            // These ids must match the two that type() returns, or holder() throws.
            R.layout.item_suggested_message -> {
                MessageSuggestionViewHolder(view)
            }
            R.layout.item_suggested_message_expanded -> {
                ExpandedMessageSuggestionViewHolder(view)
            }
            else -> {
                throw RuntimeException("Illegal view type")
            }
        }
    }

    // Data value of a boolean theme attribute set to true
    private val trueAttributeValue = -1

    /**
     * This is lazy, so the theme is read on the first type() call and the result is kept. A later
     * theme change is not seen by this instance. Only data equal to -1 selects the expanded
     * layout; any other value selects the compact one.
     */
    private val isExpandedLayout by lazy {
        val value = TypedValue()
        context.theme.resolveAttribute(R.attr.hermesEnableExpandedLayout, value, true)
        (value.data == trueAttributeValue)
    }

}
