// Stand-in for the Facebook login flow. Logging in starts the provider's login activity for a
// result (absent here: a run plays it by returning a result to the hosting activity):
//   request:  action ACTION_LOGIN, extra EXTRA_PERMISSIONS (String[]), request code LOGIN_REQUEST_CODE
//   result:   RESULT_OK with extra EXTRA_TOKEN -> onSuccess(LoginResult) and that token becomes current;
//             RESULT_OK without a token -> onError; any other result -> onCancel.
// logOut() clears the current token.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

public class LoginManager {

    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final String EXTRA_PERMISSIONS = "com.facebook.login.PERMISSIONS";
    public static final String EXTRA_TOKEN = "com.facebook.login.TOKEN";
    public static final int LOGIN_REQUEST_CODE = 0x4642;

    private static LoginManager instance;

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new WeakHashMap<>();
    private AccessToken currentToken;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra(EXTRA_PERMISSIONS, permissions.toArray(new String[0]));
        try {
            activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
        } catch (android.content.ActivityNotFoundException e) {
            Log.w("LoginManager", "No login activity to start", e);
        }
    }

    // Called by the callback manager with the hosting activity's result; true if it was a login result.
    public boolean onActivityResult(CallbackManager callbackManager, int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return false;
        }
        FacebookCallback<LoginResult> callback = callbacks.get(callbackManager);
        String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
        if (resultCode == Activity.RESULT_OK && token != null) {
            currentToken = new AccessToken(token);
            if (callback != null) {
                callback.onSuccess(new LoginResult(currentToken));
            }
        } else if (resultCode == Activity.RESULT_OK) {
            if (callback != null) {
                callback.onError(new FacebookException("Login result carries no token"));
            }
        } else if (callback != null) {
            callback.onCancel();
        }
        return true;
    }

    public void logOut() {
        currentToken = null;
    }
}
