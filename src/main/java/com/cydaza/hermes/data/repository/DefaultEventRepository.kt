/*
 * Implements EventRepository by passing both calls unchanged to the injected EventDataSource, so
 * all tracking and clearing rules live in that data source.
 */
package com.cydaza.hermes.data.repository

import com.cydaza.hermes.domain.repository.EventRepository

internal class DefaultEventRepository(private val eventDataSource: EventDataSource) : EventRepository {

    override fun isSentMessageEventTriggered(messageId: String?) = eventDataSource.isSentMessageEventTriggered(messageId)

    override fun clearTriggeredMessagesIfNecessary() = eventDataSource.clearTriggeredMessagesIfNecessary()
}
