// Stand-in for Firebase Realtime Database's DatabaseReference (not served here): a path into the in-memory tree.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(@Nullable DatabaseError error, @NonNull DatabaseReference ref);
    }

    DatabaseReference(List<String> path) {
        super(path, null, 0);
    }

    public DatabaseReference child(@NonNull String pathString) {
        return new DatabaseReference(FirebaseDatabase.concat(path, pathString));
    }

    /** Beans are stored as maps of their properties, as the real client maps them. */
    public Task<Void> setValue(@Nullable Object value) {
        FirebaseDatabase.write(path, BeanMapper.toTree(value));
        // Returns a task that is already complete, while the real client completes it only once
        // the server has confirmed the write.
        return Tasks.forResult(null);
    }

    public void setValue(@Nullable Object value, @Nullable CompletionListener listener) {
        setValue(value);
        complete(listener);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void removeValue(@Nullable CompletionListener listener) {
        setValue(null, listener);
    }

    /** Writes always succeed; the listener hears so on the main thread. */
    private void complete(final CompletionListener listener) {
        if (listener != null) {
            FirebaseDatabase.post(() -> listener.onComplete(null, this));
        }
    }
}
