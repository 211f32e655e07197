// Stand-in for Firebase Auth: an account of the in-process sign-in service.
package com.google.firebase.auth;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseUser {
    private final String uid;
    private final String email;
    private String displayName;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    // No account here carries a photo.
    public Uri getPhotoUrl() {
        return null;
    }

    /**
     * Only the display name is applied, and only in memory; Firebase Auth saves the profile on its
     * servers.
     */
    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (request.displayNameSet) {
                displayName = request.displayName;
            }
            source.setResult(null);
        });
        return source.getTask();
    }
}
