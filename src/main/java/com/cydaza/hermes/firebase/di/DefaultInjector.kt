/*
 * Builds the Firebase-backed chat use cases from connection settings passed to the constructor.
 * Every provide method hands its use case the same Firestore instance. That instance is created
 * lazily on first access, so no Firebase work happens until a use case is requested. Only the
 * registration use case also receives the chat collection name.
 */
package com.cydaza.hermes.firebase.di

import android.content.Context
import com.cydaza.hermes.firebase.usecase.GetFirebaseMessages
import com.cydaza.hermes.firebase.usecase.ListenToFirebaseMessages
import com.cydaza.hermes.firebase.usecase.RegisterFirebaseUser
import com.cydaza.hermes.firebase.usecase.SendFirebaseMessage
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings

class DefaultInjector(
        context: Context,
        private val chatCollection: String,
        private val firebaseApiKey: String,
        private val firebaseAppName: String,
        private val firebaseApplicationId: String,
        private val firebaseProjectId: String,
        private val firebaseStorageBucket: String
) : Injector {

    override fun provideGetFirebaseMessages(): GetFirebaseMessages =
            GetFirebaseMessages(firebaseFirestore)

    override fun provideListenToFirebaseMessages(): ListenToFirebaseMessages =
            ListenToFirebaseMessages(firebaseFirestore)

    override fun provideRegisterFirebaseUser(): RegisterFirebaseUser =
            RegisterFirebaseUser(firebaseFirestore, chatCollection)

    override fun provideSendFirebaseMessage(): SendFirebaseMessage =
            SendFirebaseMessage(firebaseFirestore)

    private val firebaseFirestore by lazy {
        // Reuses an already initialized FirebaseApp with this name if one exists. Initializing a
        // second app under an existing name throws, so the lookup must come first.
        val app = FirebaseApp.getApps(context)?.find { it.name == firebaseAppName }
                ?: FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                        .setProjectId(firebaseProjectId)
                        .setApiKey(firebaseApiKey)
                        .setApplicationId(firebaseApplicationId)
                        .setStorageBucket(firebaseStorageBucket)
                        .build(), firebaseAppName)

        // Enables offline persistence and Timestamp values in snapshots.
        val firestoreSettings = FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true)
                .setTimestampsInSnapshotsEnabled(true)
                .build()

        // Settings are applied here, before the instance reaches any use case, because Firestore
        // rejects setting changes once it has been used.
        FirebaseFirestore.getInstance(app).also {
            it.firestoreSettings = firestoreSettings
        }
    }
}
