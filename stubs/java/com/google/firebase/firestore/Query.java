// Stand-in for Cloud Firestore (not served here): only the members this app calls; a small in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The documents of one collection, ordered by the orderBy fields (documents without such a field
 * are left out) and then by document id.
 */
public class Query {
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<String> orderFields;
    private final List<Direction> orderDirections;

    Query(FirebaseFirestore firestore, String collectionPath, List<String> orderFields, List<Direction> orderDirections) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.orderFields = orderFields;
        this.orderDirections = orderDirections;
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<String> fields = new ArrayList<>(orderFields);
        List<Direction> directions = new ArrayList<>(orderDirections);
        fields.add(field);
        directions.add(direction);
        return new Query(firestore, collectionPath, fields, directions);
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> documents = run();
        // The task is already complete when returned; the real get() completes later, after
        // reading the cache or the server.
        return Tasks.forResult(new QuerySnapshot(documents, diff(null, documents)));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        Listening listening = new Listening(listener);
        firestore.listen(listening);
        return listening;
    }

    List<QueryDocumentSnapshot> run() {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : firestore.documentsIn(collectionPath).entrySet()) {
            if (entry.getValue().keySet().containsAll(orderFields)) {
                found.add(new QueryDocumentSnapshot(new DocumentReference(firestore, entry.getKey()), entry.getValue()));
            }
        }
        Collections.sort(found, new Comparator<QueryDocumentSnapshot>() {
            @Override
            public int compare(QueryDocumentSnapshot a, QueryDocumentSnapshot b) {
                for (int i = 0; i < orderFields.size(); i++) {
                    int order = compareValues(a.get(orderFields.get(i)), b.get(orderFields.get(i)));
                    if (order != 0) {
                        return orderDirections.get(i) == Direction.DESCENDING ? -order : order;
                    }
                }
                // Ties go to ascending id; Firestore orders ids in the direction of the last
                // orderBy.
                return a.getId().compareTo(b.getId());
            }
        });
        return found;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        // Mixed types sort by Java class name; Firestore uses a fixed order of types instead
        // (null, booleans, numbers, timestamps, strings and so on).
        return a.getClass().getName().compareTo(b.getClass().getName());
    }

    /** Changes from before (null: nothing seen yet) to after, by document id. */
    static List<DocumentChange> diff(List<QueryDocumentSnapshot> before, List<QueryDocumentSnapshot> after) {
        List<DocumentChange> changes = new ArrayList<>();
        List<String> beforeIds = new ArrayList<>();
        List<String> afterIds = new ArrayList<>();
        if (before != null) {
            for (QueryDocumentSnapshot document : before) {
                beforeIds.add(document.getId());
            }
        }
        for (QueryDocumentSnapshot document : after) {
            afterIds.add(document.getId());
        }
        for (int i = 0; i < beforeIds.size(); i++) {
            if (!afterIds.contains(beforeIds.get(i))) {
                // Indices are positions in the whole before and after lists; Firestore counts each
                // from the list with earlier changes already applied, so removing a and b from [a,
                // b, c] gives old indices 0 and 1 here but 0 and 0 there.
                changes.add(new DocumentChange(DocumentChange.Type.REMOVED, before.get(i), i, -1));
            }
        }
        for (int j = 0; j < after.size(); j++) {
            int i = beforeIds.indexOf(afterIds.get(j));
            if (i < 0) {
                changes.add(new DocumentChange(DocumentChange.Type.ADDED, after.get(j), -1, j));
            } else if (!before.get(i).getData().equals(after.get(j).getData())) {
                changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, after.get(j), i, j));
            }
        }
        return changes;
    }

    /** A snapshot listener: told once at the start, then after every write that changes its result. */
    final class Listening implements ListenerRegistration {
        private final EventListener<QuerySnapshot> listener;
        private List<QueryDocumentSnapshot> last;
        private volatile boolean removed;

        Listening(EventListener<QuerySnapshot> listener) {
            this.listener = listener;
        }

        /** Called by the store with its lock held. */
        void refresh() {
            List<QueryDocumentSnapshot> now = run();
            List<DocumentChange> changes = diff(last, now);
            if (last != null && changes.isEmpty()) {
                return;
            }
            last = now;
            final QuerySnapshot snapshot = new QuerySnapshot(now, changes);
            firestore.mainHandler.post(() -> {
                if (!removed) {
                    listener.onEvent(snapshot, null);
                }
            });
        }

        @Override
        public void remove() {
            removed = true;
            firestore.stopListening(this);
        }
    }
}
