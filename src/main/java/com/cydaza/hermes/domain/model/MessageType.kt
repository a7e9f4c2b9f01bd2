/*
 * The two kinds of message: typed free text or a picked suggestion.
 */
package com.cydaza.hermes.domain.model

enum class MessageType {
    FREE_TEXT,
    SUGGESTION
}
