/*
 * A reply the user can pick instead of typing; it carries only its text.
 */
package com.cydaza.hermes.domain.model

data class MessageSuggestion(val text: String)
