/*
 * Subscribes to a chat's messages subcollection, ordered by sent_date, and turns each document
 * change into a call to the added, updated or removed callback. The listener keeps running until
 * the caller removes the returned registration.
 */
package com.cydaza.hermes.firebase.usecase

import com.cydaza.hermes.domain.model.Message
import com.cydaza.hermes.firebase.mapper.toMessageModel
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

class ListenToFirebaseMessages(
    private val firebaseFirestore: FirebaseFirestore
) {

    fun listen(
        chatId: String,
        chatCollection: String,
        onMessageAdded: (Message) -> Unit,
        onMessageUpdated: (Message) -> Unit,
        onMessageRemoved: (Message) -> Unit
    ): ListenerRegistration {
        return firebaseFirestore.collection(chatCollection)
            .document(chatId)
            .collection("messages")
            .orderBy("sent_date")
            .addSnapshotListener { snapshot, _ ->
                snapshot?.documentChanges?.forEach { change ->
                    val message = change.document.data.toMessageModel()
                    // The first snapshot reports every existing message as ADDED, so
                    // onMessageAdded also replays history. Errors arrive as a null snapshot and
                    // are ignored.
                    when (change.type) {
                        DocumentChange.Type.ADDED -> onMessageAdded(message)
                        DocumentChange.Type.MODIFIED -> onMessageUpdated(message)
                        DocumentChange.Type.REMOVED -> onMessageRemoved(message)
                    }
                }
            }
    }
}
