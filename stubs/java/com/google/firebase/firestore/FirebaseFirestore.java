// Stand-in for Cloud Firestore (not served here): only the members this app calls; a small in-memory store.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One in-memory store per FirebaseApp, kept for the life of the process: documents by path
 * ("chats/c1/messages/m1"), and the snapshot listeners, which hear every change on the main thread.
 */
public class FirebaseFirestore {
    private static final Map<FirebaseApp, FirebaseFirestore> INSTANCES = new HashMap<>();

    private final FirebaseApp app;
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();
    private final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
    private final List<Query.Listening> listenings = new ArrayList<>();
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FirebaseFirestore(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseFirestore getInstance(FirebaseApp app) {
        synchronized (INSTANCES) {
            FirebaseFirestore instance = INSTANCES.get(app);
            if (instance == null) {
                instance = new FirebaseFirestore(app);
                INSTANCES.put(app, instance);
            }
            return instance;
        }
    }

    public FirebaseApp getApp() {
        return app;
    }

    public FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Replaces the document at path; server timestamps become the time of this write. */
    synchronized void write(String path, Map<?, ?> data) {
        Map<String, Object> stored = new HashMap<>();
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof FieldValue.ServerTimestamp) {
                Timestamp now = Timestamp.now();
                value = settings.areTimestampsInSnapshotsEnabled() ? now : now.toDate();
            }
            stored.put(String.valueOf(entry.getKey()), value);
        }
        documents.put(path, stored);
        for (Query.Listening listening : new ArrayList<>(listenings)) {
            listening.refresh();
        }
    }

    synchronized void delete(String path) {
        documents.remove(path);
        for (Query.Listening listening : new ArrayList<>(listenings)) {
            listening.refresh();
        }
    }

    /** Copies of the documents directly inside the collection at collectionPath, by path. */
    synchronized Map<String, Map<String, Object>> documentsIn(String collectionPath) {
        Map<String, Map<String, Object>> found = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
            String path = entry.getKey();
            int slash = path.lastIndexOf('/');
            if (slash > 0 && path.substring(0, slash).equals(collectionPath)) {
                found.put(path, new HashMap<>(entry.getValue()));
            }
        }
        return found;
    }

    synchronized void listen(Query.Listening listening) {
        listenings.add(listening);
        listening.refresh();
    }

    synchronized void stopListening(Query.Listening listening) {
        listenings.remove(listening);
    }
}
