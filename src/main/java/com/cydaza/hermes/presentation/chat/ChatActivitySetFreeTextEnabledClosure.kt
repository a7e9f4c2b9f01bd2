/*
 * Returns the enabled flag fixed at construction, unchanged on every call.
 */
package com.cydaza.hermes.presentation.chat

internal class ChatActivitySetFreeTextEnabledClosure(private val enabled: Boolean) : () -> Boolean {

    override fun invoke(): Boolean = enabled
}
