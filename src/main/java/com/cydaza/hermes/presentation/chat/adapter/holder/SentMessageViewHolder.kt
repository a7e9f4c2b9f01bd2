/*
 * Shows a sent Message by putting the text from getMessageText into the sent-message text view of
 * the row.
 */
package com.cydaza.hermes.presentation.chat.adapter.holder

import android.support.v7.widget.AppCompatTextView
import android.view.View
import com.cydaza.hermes.R as HermesResources
import com.cydaza.hermes.domain.extensions.getMessageText
import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.presentation.chat.adapter.Adapter

class SentMessageViewHolder(
        val view: View
) : BaseViewHolder<Message>(view) {

    /**
     * The listener is unused, so taps on sent rows trigger nothing from this holder.
     */
    override fun bind(item: Message, onClickListener: Adapter.OnItemClickListener<Message>?) {
        val messageView = view.findViewById<AppCompatTextView>(HermesResources.id.textViewChatSentMessage)
        messageView.text = item.getMessageText()
    }

}
