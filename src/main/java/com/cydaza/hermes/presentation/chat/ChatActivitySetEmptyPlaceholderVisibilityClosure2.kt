/*
 * Returns the inverse of the other placeholder closure: true when messages exist.
 */
package com.cydaza.hermes.presentation.chat

internal class ChatActivitySetEmptyPlaceholderVisibilityClosure2(private val hasMessages: Boolean) : () -> Boolean {

    override fun invoke(): Boolean = hasMessages
}
