/*
 * Writes a message map to chatCollection/chatId/messages/{message.id}, with sent_date set by the
 * server; message.id must be non-null, and the Task is not awaited.
 */
package com.cydaza.hermes.firebase.usecase

import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.firebase.mapper.toMessageMap
import com.google.firebase.firestore.FirebaseFirestore

class SendFirebaseMessage(
    private val firebaseFirestore: FirebaseFirestore
) {

    operator fun invoke(chatId: String, chatCollection: String, message: Message) {
        firebaseFirestore.collection(chatCollection)
            .document(chatId)
            .collection("messages")
            .document(message.id!!)
            .set(message.toMessageMap(chatId))
    }
}
