package com.cydaza.hermes.domain.model

// information is the phone number the chat screen can call
data class ChatRoom(
    val id: String,
    val currentUser: User,
    val title: String? = null,
    val avatarUrl: String? = null,
    val information: String? = null
)
