// Stand-in for Cloud Firestore (not served here): only the members this app calls; a small in-memory store.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

/** Never raised by the in-memory store; here so EventListener has its real signature. */
public class FirebaseFirestoreException extends FirebaseException {
    FirebaseFirestoreException(String message) {
        super(message);
    }
}
