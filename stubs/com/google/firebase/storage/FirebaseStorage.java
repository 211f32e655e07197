// Stand-in for Firebase Storage: the entry point. The bucket is a local folder named by the
// system property "firebase.storage.bucket" (default: "storage-bucket" in the working directory).
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
