// Stand-in for Cloud Firestore (not served here): only the members this app calls; a small in-memory store.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

/** A document as it was when read; getData() is a copy (null when the document does not exist). */
public class DocumentSnapshot {
    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public boolean exists() {
        return data != null;
    }

    public Map<String, Object> getData() {
        return data == null ? null : new HashMap<>(data);
    }

    public Object get(String field) {
        return data == null ? null : data.get(field);
    }

    @Override
    public String toString() {
        return "DocumentSnapshot{path=" + reference.getPath() + ", data=" + data + "}";
    }
}
