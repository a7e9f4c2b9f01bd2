/*
 * Single-method interface, so a lambda can serve as a sender, as HermesConfiguration's default
 * shows.
 */
package com.cydaza.hermes.domain.configuration

import com.cydaza.hermes.domain.model.Message

fun interface MessageSender {
    fun send(chatId: String, message: Message)
}
