/*
 * Maps each chat message to a sent or received layout id, and maps that id back to the matching
 * view holder. holder() only accepts ids that type() returns.
 */
package com.cydaza.hermes.presentation.chat.adapter.type

import android.view.View
import com.cydaza.hermes.R
import com.cydaza.hermes.domain.extensions.isSentMessage
import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.presentation.chat.adapter.holder.BaseViewHolder
import com.cydaza.hermes.presentation.chat.adapter.holder.ReceivedMessageViewHolder
import com.cydaza.hermes.presentation.chat.adapter.holder.SentMessageViewHolder

class MessageTypeFactory(private val currentUserId: String) : TypeFactory<Message> {

    override fun type(item: Message): Int {
        // The sent layout is used when isSentMessage reports the message as sent by currentUserId.
        return if (item.isSentMessage(currentUserId)) {
            R.layout.item_sent_message
        } else {
            R.layout.item_received_message
        }
    }

    override fun holder(type: Int, view: View): BaseViewHolder<Message> {
        return when (type) {
            R.layout.item_received_message -> {
                ReceivedMessageViewHolder(view)
            }
            R.layout.item_sent_message -> {
                SentMessageViewHolder(view)
            }
            else -> {
                // An id not handled here fails at runtime, so both methods need to change
                // together.
                throw RuntimeException("Illegal view type")
            }
        }
    }
}
