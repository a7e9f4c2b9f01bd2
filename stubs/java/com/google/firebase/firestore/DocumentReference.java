// Stand-in for Cloud Firestore (not served here): only the members this app calls; a small in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    /** Replaces the document with the given map (this stand-in takes maps only, not POJOs). */
    public Task<Void> set(Object data) {
        firestore.write(path, (Map<?, ?>) data);
        return Tasks.forResult(null);
    }

    /** Removes the document. */
    public Task<Void> delete() {
        firestore.delete(path);
        return Tasks.forResult(null);
    }
}
