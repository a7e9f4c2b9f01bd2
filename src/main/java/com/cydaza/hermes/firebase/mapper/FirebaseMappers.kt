/*
 * Converts Message and User into maps with snake_case keys for Firestore writes, and rebuilds a
 * Message from such a map.
 */
package com.cydaza.hermes.firebase.mapper

import com.cydaza.hermes.domain.extensions.getMessageText
import com.cydaza.hermes.domain.extensions.getType
import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.domain.model.User
import com.google.firebase.firestore.FieldValue

/**
 * The default sentDate is Firestore's server timestamp sentinel, so the server fills in the time
 * when the document is written.
 */
fun Message.toMessageMap(chatId: String, sentDate: Any = FieldValue.serverTimestamp()):
        HashMap<String, Any?> {
    val map = hashMapOf<String, Any?>()

    map["id"] = id
    map["text"] = getMessageText() ?: ""
    map["sender_user_id"] = sender.id
    map["type"] = getType().name
    map["chat_id"] = chatId
    map["sent_date"] = sentDate

    return map
}

fun User.toUserMap(): HashMap<String, Any?> {
    val map = hashMapOf<String, Any?>()

    map["id"] = id
    map["name"] = name
    map["image_url"] = imageUrl
    map["push_token"] = pushToken
    map["source_app"] = sourceApp

    return map
}

fun Map<String, Any?>.toMessageModel(): Message {
    // Casts throw if id, text or sender_user_id is missing or not a String. A missing source_app
    // becomes empty, and toMessageMap never writes that key.
    val id = this["id"] as String
    val text = this["text"] as String
    val senderUserId = this["sender_user_id"] as String
    val sourceApp = this["source_app"] as String? ?: ""

    return Message(id, text, sender = User(senderUserId, "", sourceApp))
}
