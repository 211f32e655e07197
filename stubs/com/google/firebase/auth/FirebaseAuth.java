// Stand-in for Firebase Auth: a sign-in service whose accounts live in the process. It starts
// signed out; e-mail accounts are made and checked here, and a provider credential signs in the
// account that provider and token name (made the first time). Listeners hear every sign-in and
// sign-out, and once when added. All deliveries go through the main looper.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final Map<String, FirebaseUser> usersByEmail = new HashMap<>();
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, FirebaseUser> usersByCredential = new HashMap<>();

    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        setCurrentUser(null);
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        post(() -> listener.onAuthStateChanged(this));
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Any email string and any password are accepted here, whereas Firebase Auth rejects a
     * malformed email or a password shorter than six characters.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        post(() -> {
            if (usersByEmail.containsKey(email)) {
                // Failures here are plain Exception, unlike Firebase Auth, which uses its own
                // classes such as FirebaseAuthUserCollisionException.
                source.setException(new Exception("The email address is already in use by another account."));
                return;
            }
            FirebaseUser user = new FirebaseUser(newUid(), email);
            usersByEmail.put(email, user);
            passwords.put(email, password);
            signIn(source, user);
        });
        return source.getTask();
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        post(() -> {
            if (!usersByEmail.containsKey(email)) {
                source.setException(new Exception("There is no account with this email address."));
            } else if (!passwords.get(email).equals(password)) {
                source.setException(new Exception("The password is wrong."));
            } else {
                signIn(source, usersByEmail.get(email));
            }
        });
        return source.getTask();
    }

    /**
     * Any token is taken without checking it with its provider, whereas Firebase Auth verifies it.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        post(() -> {
            String key = credential.provider + ":" + credential.token;
            FirebaseUser user = usersByCredential.get(key);
            if (user == null) {
                user = new FirebaseUser(newUid(), null);
                usersByCredential.put(key, user);
            }
            signIn(source, user);
        });
        return source.getTask();
    }

    private void signIn(TaskCompletionSource<AuthResult> source, FirebaseUser user) {
        setCurrentUser(user);
        source.setResult(() -> user);
    }

    private void setCurrentUser(FirebaseUser user) {
        currentUser = user;
        for (AuthStateListener listener : listeners) {
            post(() -> {
                if (listeners.contains(listener)) {
                    listener.onAuthStateChanged(this);
                }
            });
        }
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }

    private static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }
}
