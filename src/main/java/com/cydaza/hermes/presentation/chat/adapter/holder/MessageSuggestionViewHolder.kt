/*
 * Binds a MessageSuggestion to a suggestion row. The text shows in the suggested-message text
 * view, and a tap anywhere on the row passes the suggestion to the optional click listener.
 */
package com.cydaza.hermes.presentation.chat.adapter.holder

import android.support.v7.widget.AppCompatTextView
import android.view.View
import com.cydaza.hermes.R as HermesResources
import com.cydaza.hermes.domain.model.MessageSuggestion
import com.cydaza.hermes.presentation.chat.adapter.Adapter

class MessageSuggestionViewHolder(
        val view: View
) : BaseViewHolder<MessageSuggestion>(view) {

    override fun bind(item: MessageSuggestion, onClickListener: Adapter.OnItemClickListener<MessageSuggestion>?) {
        val messageView = view.findViewById<AppCompatTextView>(HermesResources.id.textViewChatSuggestedMessage)
        messageView.text = item.text

        // Setting the handler again on each bind makes it capture the current item. With a null
        // listener the click is swallowed.
        view.setOnClickListener {
            onClickListener?.onItemClick(item)
        }
    }

}
