/*
 * Returns true when there are no messages, so the empty placeholder shows.
 */
package com.cydaza.hermes.presentation.chat

internal class ChatActivitySetEmptyPlaceholderVisibilityClosure(private val hasMessages: Boolean) : () -> Boolean {

    override fun invoke(): Boolean = !hasMessages
}
