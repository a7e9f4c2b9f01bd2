// Stand-in for Cloud Firestore (not served here): only the members this app calls; a small in-memory store.
package com.google.firebase.firestore;

public class DocumentChange {
    public enum Type {
        ADDED,
        MODIFIED,
        REMOVED
    }

    private final Type type;
    private final QueryDocumentSnapshot document;
    private final int oldIndex;
    private final int newIndex;

    DocumentChange(Type type, QueryDocumentSnapshot document, int oldIndex, int newIndex) {
        this.type = type;
        this.document = document;
        this.oldIndex = oldIndex;
        this.newIndex = newIndex;
    }

    public Type getType() {
        return type;
    }

    public QueryDocumentSnapshot getDocument() {
        return document;
    }

    /** -1 for ADDED. */
    public int getOldIndex() {
        return oldIndex;
    }

    /** -1 for REMOVED. */
    public int getNewIndex() {
        return newIndex;
    }
}
