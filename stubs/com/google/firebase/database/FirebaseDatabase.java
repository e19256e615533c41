// Stand-in for Firebase Realtime Database (not served here): one in-memory JSON tree per process.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    /**
     * Children are kept in the database's key order: keys that are 32-bit integers first, by
     * value, then the other keys as strings.
     */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = asInt(a);
        Integer ib = asInt(b);
        if (ia != null && ib != null) return ia.compareTo(ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** The tree: nested TreeMaps (KEY_ORDER) with String, Long, Double and Boolean leaves. */
    private static final TreeMap<String, Object> root = new TreeMap<>(KEY_ORDER);

    /**
     * Returns the one instance without checking that FirebaseApp has been initialised, while the
     * real getInstance throws IllegalStateException when the default app is not.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        // The path is split on slashes and taken as it is, while the real client rejects paths
        // holding characters such as '.', '#', '$', '[' or ']' with a DatabaseException.
        return new DatabaseReference(split(path));
    }

    /** There is no server: the tree is always available. */
    public void goOnline() {
    }

    static List<String> split(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) segments.add(segment);
        }
        return segments;
    }

    static List<String> concat(List<String> path, String childPath) {
        List<String> segments = new ArrayList<>(path);
        segments.addAll(split(childPath));
        return segments;
    }

    /** A deep copy of the value at the path, or null. */
    static Object read(List<String> path) {
        synchronized (root) {
            Object node = root;
            for (String segment : path) {
                if (!(node instanceof Map)) return null;
                node = ((Map<?, ?>) node).get(segment);
            }
            return copy(node);
        }
    }

    /** Stores a tree value (from BeanMapper.toTree) at the path; null removes it. */
    static void write(List<String> path, Object value) {
        synchronized (root) {
            if (path.isEmpty()) {
                root.clear();
                if (value instanceof Map) root.putAll(asTree(value));
            } else {
                write(root, path, 0, value);
            }
        }
    }

    /** Returns whether the node is empty afterwards, so an emptied parent is removed too. */
    private static boolean write(TreeMap<String, Object> node, List<String> path, int index, Object value) {
        String key = path.get(index);
        if (index == path.size() - 1) {
            if (value == null) node.remove(key);
            else node.put(key, value);
        } else {
            Object child = node.get(key);
            TreeMap<String, Object> childMap;
            if (child instanceof TreeMap) {
                childMap = asTree(child);
            } else {
                if (value == null) return node.isEmpty();
                childMap = new TreeMap<>(KEY_ORDER);
                node.put(key, childMap);
            }
            if (write(childMap, path, index + 1, value)) node.remove(key);
        }
        return node.isEmpty();
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @SuppressWarnings("unchecked")
    static TreeMap<String, Object> asTree(Object value) {
        return (TreeMap<String, Object>) value;
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> entry : asTree(node).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    static Integer asInt(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) return null;
        long value = Long.parseLong(key);
        return value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? (int) value : null;
    }

    static String lastSegment(List<String> path) {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }
}
