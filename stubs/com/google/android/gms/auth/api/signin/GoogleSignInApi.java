// Stand-in for the Google Sign-In API. The sign-in intent starts the provider's sign-in activity
// for a result (absent here: a run plays it by returning a result intent):
//   request:  action ACTION_SIGN_IN, extra EXTRA_SERVER_CLIENT_ID when an ID token was requested
//   result:   extras EXTRA_ID_TOKEN, EXTRA_DISPLAY_NAME, EXTRA_EMAIL; a result carrying a token is a
//             successful sign-in, a missing (cancelled) one or one without a token is a failure.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface GoogleSignInApi {

    String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";
    String EXTRA_SERVER_CLIENT_ID = "com.google.android.gms.auth.api.signin.SERVER_CLIENT_ID";
    String EXTRA_ID_TOKEN = "com.google.android.gms.auth.api.signin.ID_TOKEN";
    String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.api.signin.DISPLAY_NAME";
    String EXTRA_EMAIL = "com.google.android.gms.auth.api.signin.EMAIL";

    Intent getSignInIntent(GoogleApiClient client);

    GoogleSignInResult getSignInResultFromIntent(Intent data);

    PendingResult<Status> signOut(GoogleApiClient client);
}
