/*
 * Contract for checking whether a message's event already fired, and for pruning that record.
 */
package com.cydaza.hermes.domain.repository

interface EventRepository {
  fun isSentMessageEventTriggered(messageId: String?): Boolean
  fun clearTriggeredMessagesIfNecessary()
}
