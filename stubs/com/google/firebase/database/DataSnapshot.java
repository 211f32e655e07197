// Stand-in for Firebase Realtime Database: the value at one path, copied when it was read.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    // null for a missing node, a HashMap for a node with children, else a String, Long, ...
    public Object getValue() {
        return value;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map) value).size() : 0;
    }
}
