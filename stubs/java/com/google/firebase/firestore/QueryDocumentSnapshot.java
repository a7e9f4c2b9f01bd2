// Stand-in for Cloud Firestore (not served here): only the members this app calls; a small in-memory store.
package com.google.firebase.firestore;

import java.util.Map;

/** A document that a query found, so it always exists. */
public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        super(reference, data);
    }
}
