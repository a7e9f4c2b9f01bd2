/*
 * Holds everything the chat needs from the host app: the provider, the event repository, the
 * theme, an optional tracker and suggestions, feature flags and notification icon resources.
 */
package com.cydaza.hermes.domain.configuration

import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import com.cydaza.hermes.domain.model.MessageSuggestion
import com.cydaza.hermes.domain.provider.ChatProvider
import com.cydaza.hermes.domain.repository.EventRepository

/**
 * Unless a sender is given, messages go straight to chatProvider.sendMessage with the same chat id
 * and message.
 */
class HermesConfiguration(
    val chatProvider: ChatProvider,
    val eventRepository: EventRepository,
    val theme: HermesTheme,
    val analyticsTracker: HermesAnalyticsTracker? = null,
    val messageSender: MessageSender = MessageSender { chatId, message -> chatProvider.sendMessage(chatId, message) },
    val messageSuggestions: List<MessageSuggestion>? = null,
    val isFreeTextEnabled: Boolean = true,
    val isInformationEnabled: Boolean = true,
    @DrawableRes private val notificationIcon: Int? = null,
    @ColorRes private val notificationIconColor: Int? = null
) {

    // Both getters return null when no icon or color was passed in.
    @DrawableRes
    fun notificationIcon(): Int? = notificationIcon

    @ColorRes
    fun notificationIconColor(): Int? = notificationIconColor
}
