package com.cydaza.hermes.domain.model

// A free-text message has text; a suggestion message has a suggestion instead
data class Message(
    val id: String?,
    val text: String?,
    val suggestion: MessageSuggestion? = null,
    val sender: User
)
