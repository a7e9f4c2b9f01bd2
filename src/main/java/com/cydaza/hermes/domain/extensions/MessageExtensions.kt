/*
 * Classifies messages and picks their display text. A message with both text and suggestion text
 * counts as a suggestion, so text "hi" with suggestion "Yes" yields "Yes".
 */
package com.cydaza.hermes.domain.extensions

import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.domain.model.MessageType

internal fun Message.getType(): MessageType =
    if (!text.isNullOrBlank()) MessageType.FREE_TEXT else MessageType.SUGGESTION

internal fun Message?.getMessageText() = when {
    this == null -> null
    isFreeTextMessage() -> text
    else -> suggestion?.text
}

internal fun Message.isFreeTextMessage() = suggestion?.text.isNullOrBlank() && !text.isNullOrBlank()

/**
 * False for a null message, a null sender id or a blank userId, so isReceivedMessage is true in
 * each of those cases.
 */
internal fun Message?.isSentMessage(userId: String?) =
    this != null && sender?.id != null && !userId.isNullOrBlank() && sender.id == userId

internal fun Message?.isReceivedMessage(userId: String?) = !this.isSentMessage(userId)
