// Stand-in for Cloud Firestore (not served here): only the members this app calls; a small in-memory store.
package com.google.firebase.firestore;

/** A write-time sentinel: serverTimestamp() is replaced by the time of the write when the document is set. */
public abstract class FieldValue {
    FieldValue() {
    }

    static final class ServerTimestamp extends FieldValue {
    }

    private static final FieldValue SERVER_TIMESTAMP = new ServerTimestamp();

    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }
}
