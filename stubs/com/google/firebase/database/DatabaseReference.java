// Stand-in for Firebase Realtime Database: a path into one in-process tree of values shared by
// the whole process. Values are stored as the SDK hands them back (whole numbers as Long, maps as
// HashMap, strings as String); a value listener hears once now and again whenever the value at
// its path changes, until it is removed. All deliveries go through the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DatabaseReference {
    private static final HashMap<String, Object> root = new HashMap<>();
    private static final List<DatabaseReference> listenerPaths = new ArrayList<>();
    private static final List<ValueEventListener> listeners = new ArrayList<>();

    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(join(path, pathString));
    }

    public Task<Void> setValue(Object value) {
        Map<String, Object> update = new HashMap<>();
        update.put("", value);
        return updateChildren(update);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        List<String[]> paths = new ArrayList<>();
        for (String key : update.keySet()) {
            paths.add(join(path, key));
        }
        List<Object> before = new ArrayList<>();
        for (DatabaseReference ref : listenerPaths) {
            before.add(touches(ref.path, paths) ? read(ref.path) : null);
        }
        int i = 0;
        for (Object value : update.values()) {
            write(paths.get(i++), convert(value));
        }
        for (int j = 0; j < before.size(); j++) {
            String[] listened = listenerPaths.get(j).path;
            if (touches(listened, paths)) {
                Object after = read(listened);
                if (!Objects.equals(before.get(j), after)) {
                    deliver(listeners.get(j), after);
                }
            }
        }
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(null));
        return source.getTask();
    }

    // Accepted; every path is always in memory.
    public void keepSynced(boolean keepSynced) {
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listenerPaths.add(this);
        listeners.add(listener);
        deliver(listener, read(path));
        return listener;
    }

    // A removed listener hears nothing more, not even a delivery already waiting on the looper.
    public void removeEventListener(ValueEventListener listener) {
        int i = listeners.indexOf(listener);
        if (i >= 0) {
            listenerPaths.remove(i);
            listeners.remove(i);
        }
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object value = read(path);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(value)));
    }

    private static void deliver(ValueEventListener listener, Object value) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(listener)) {
                listener.onDataChange(new DataSnapshot(value));
            }
        });
    }

    private static String[] join(String[] base, String relative) {
        List<String> segments = new ArrayList<>(Arrays.asList(base));
        for (String segment : relative.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments.toArray(new String[0]);
    }

    // True when one path lies on the other (same path, ancestor or descendant).
    private static boolean touches(String[] listened, List<String[]> written) {
        for (String[] p : written) {
            int n = Math.min(listened.length, p.length);
            if (Arrays.equals(listened, 0, n, p, 0, n)) {
                return true;
            }
        }
        return false;
    }

    // A copy of the value at the path: null when missing.
    private static Object read(String[] p) {
        Object node = root;
        for (String segment : p) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map) node).get(segment);
        }
        return copy(node);
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        HashMap<String, Object> result = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            result.put((String) e.getKey(), copy(e.getValue()));
        }
        return result.isEmpty() ? null : result;
    }

    @SuppressWarnings("unchecked")
    private static void write(String[] p, Object value) {
        if (p.length == 0) {
            root.clear();
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
            return;
        }
        List<Map<String, Object>> parents = new ArrayList<>();
        Map<String, Object> node = root;
        for (int i = 0; i < p.length - 1; i++) {
            parents.add(node);
            Object next = node.get(p[i]);
            if (!(next instanceof Map)) {
                if (value == null) {
                    return;
                }
                next = new HashMap<String, Object>();
                node.put(p[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) {
            node.remove(p[p.length - 1]);
        } else {
            node.put(p[p.length - 1], value);
        }
        // A node left without children no longer exists.
        for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
            parents.get(i).remove(p[i]);
            node = parents.get(i);
        }
    }

    // The form the SDK hands back: whole numbers as Long, maps as HashMap (empty ones and null
    // entries dropped), anything else as it is.
    private static Object convert(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Map) {
            HashMap<String, Object> result = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object converted = convert(e.getValue());
                if (converted != null) {
                    result.put(String.valueOf(e.getKey()), converted);
                }
            }
            return result.isEmpty() ? null : result;
        }
        return value;
    }
}
