// Stand-in for Firebase Realtime Database's Query (not served here): key-ordered reads of the in-memory tree.
package com.google.firebase.database;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {

    final List<String> path;
    private final String startAfterKey;
    private final int limitFirst;

    Query(List<String> path, String startAfterKey, int limitFirst) {
        this.path = path;
        this.startAfterKey = startAfterKey;
        this.limitFirst = limitFirst;
    }

    /** Children are always read in key order, so this keeps the query as it is. */
    public Query orderByKey() {
        return new Query(path, startAfterKey, limitFirst);
    }

    public Query startAfter(String key) {
        return new Query(path, key, limitFirst);
    }

    public Query limitToFirst(int limit) {
        // Takes any int, and 0 or less then means no limit, while the real limitToFirst throws
        // IllegalArgumentException unless the limit is positive.
        return new Query(path, startAfterKey, limit);
    }

    /** The snapshot is taken and delivered on the main thread, after writes made before. */
    public void addListenerForSingleValueEvent(@NonNull final ValueEventListener listener) {
        FirebaseDatabase.post(() -> listener.onDataChange(snapshot()));
    }

    DataSnapshot snapshot() {
        Object value = FirebaseDatabase.read(path);
        if (value instanceof Map && (startAfterKey != null || limitFirst > 0)) {
            TreeMap<String, Object> filtered = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
            for (Map.Entry<String, Object> child : FirebaseDatabase.asTree(value).entrySet()) {
                if (limitFirst > 0 && filtered.size() == limitFirst) break;
                if (startAfterKey == null || FirebaseDatabase.KEY_ORDER.compare(child.getKey(), startAfterKey) > 0) {
                    filtered.put(child.getKey(), child.getValue());
                }
            }
            value = filtered.isEmpty() ? null : filtered;
        }
        return new DataSnapshot(FirebaseDatabase.lastSegment(path), value);
    }
}
