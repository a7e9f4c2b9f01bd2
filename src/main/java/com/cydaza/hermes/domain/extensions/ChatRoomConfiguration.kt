/*
 * Runs a block with the current client's chat room and configuration, throwing
 * IllegalStateException when either the static client or its room is unset.
 */
package com.cydaza.hermes.domain.extensions

import com.cydaza.hermes.domain.configuration.HermesClient
import com.cydaza.hermes.domain.configuration.HermesConfiguration
import com.cydaza.hermes.domain.model.ChatRoom

internal fun <T> takeIfChatRoomIsConfigured(execute: (ChatRoom, HermesConfiguration) -> T): T {
    val client = checkNotNull(HermesClient.currentClient) { "HermesClient not configured" }
    val chat = checkNotNull(client.currentChatRoom) { "ChatRoom room not configured" }

    return execute(chat, client.configuration)
}
