/*
 * Reads a chat's messages once, ordered by sent_date, and hands the mapped list to onSuccess.
 */
package com.cydaza.hermes.firebase.usecase

import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.firebase.mapper.toMessageModel
import com.google.firebase.firestore.FirebaseFirestore

class GetFirebaseMessages(
    private val firebaseFirestore: FirebaseFirestore
) {

    fun getMessages(chatId: String, chatCollection: String, onSuccess: (List<Message>) -> Unit) {
        // Documents with null data are skipped. A failed read never calls onSuccess.
        firebaseFirestore.collection(chatCollection)
            .document(chatId)
            .collection("messages")
            .orderBy("sent_date")
            .get()
            .addOnSuccessListener { snapshot ->
                onSuccess(snapshot.documents.mapNotNull { it.data?.toMessageModel() })
            }
    }
}
