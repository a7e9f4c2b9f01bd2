// Stand-in for Cloud Firestore (not served here): only the members this app calls; a small in-memory store.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
