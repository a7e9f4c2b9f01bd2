/*
 * A chat participant, with optional image URL and push token.
 */
package com.cydaza.hermes.domain.model

data class User(
    val id: String,
    val name: String,
    val sourceApp: String,
    val imageUrl: String? = null,
    val pushToken: String? = null
)
