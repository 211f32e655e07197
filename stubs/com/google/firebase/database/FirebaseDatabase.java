// Stand-in for Firebase Realtime Database: the entry point. Every reference it hands out
// points into one in-process tree of values (see DatabaseReference).
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }

    // Accepted; the tree lives only as long as the process.
    public void setPersistenceEnabled(boolean isEnabled) {
    }
}
