/*
 * Contract for recording which message ids already triggered an event, and for clearing them.
 */
package com.cydaza.hermes.data.repository

interface EventDataSource {

    fun isSentMessageEventTriggered(messageId: String?): Boolean

    fun clearTriggeredMessagesIfNecessary()
}
