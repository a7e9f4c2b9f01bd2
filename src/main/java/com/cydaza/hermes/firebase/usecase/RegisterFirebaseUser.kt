/*
 * Writes the user's map to chatCollection/chatId/users/{user.id}, replacing any document already
 * there; the returned Task is ignored, so the write is not awaited.
 */
package com.cydaza.hermes.firebase.usecase

import com.cydaza.hermes.domain.model.User
import com.cydaza.hermes.firebase.mapper.toUserMap
import com.google.firebase.firestore.FirebaseFirestore

class RegisterFirebaseUser(
    private val firebaseFirestore: FirebaseFirestore,
    private val chatCollection: String
) {

    operator fun invoke(chatId: String, user: User) {
        firebaseFirestore.collection(chatCollection)
            .document(chatId)
            .collection("users")
            .document(user.id)
            .set(user.toUserMap())
    }
}
