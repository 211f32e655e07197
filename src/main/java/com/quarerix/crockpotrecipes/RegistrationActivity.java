/*
 * Lets a user sign in to Firebase Authentication from one screen in four ways: Google, Facebook,
 * email registration with a display name, and email sign-in. Google and Facebook first get a
 * provider token through their own flows, whose results come back through onActivityResult, and
 * that token becomes a Firebase credential. The two email paths open a dialog and check its fields
 * for text before calling Firebase. On success none of these paths moves to another screen; the
 * auth state listener, attached between onStart and onStop, closes the screen once a user is
 * signed in. On failure each path shows a centered toast with the exception message.
 */
package com.quarerix.crockpotrecipes;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.UserProfileChangeRequest;

public class RegistrationActivity extends AppCompatActivity {

    /**
     * Set in onCreate and used by every sign-in path and by onStart and onStop, so onCreate must
     * run before any of them.
     */
    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;
    /**
     * Connected in onStart and disconnected in onStop; startGoogleSignIn builds its intent from
     * this client.
     */
    GoogleApiClient mGoogleApiClient;
    /**
     * Receives every activity result whose request code is not RC_SIGN_IN and routes it to the
     * callback registered on facebookLoginButton.
     */
    CallbackManager mCallbackManager;
    /**
     * Clicks on this view reach the SDK login button through onClickFacebook.
     */
    RelativeLayout facebookButtonLayout;
    LoginButton facebookLoginButton;
    GoogleSignInOptions gso;
    /**
     * Request code that onActivityResult compares against; startGoogleSignIn assigns it 1 just
     * before launching the Google intent.
     */
    int RC_SIGN_IN;
    /**
     * Holds the most recently opened email dialog; each dialog opening replaces it, and
     * createAccount dismisses whichever dialog it holds when account creation succeeds.
     */
    Dialog dialog;
    /**
     * Assigned this in onCreate and used as the toast context inside async callbacks.
     */
    Context context;

    /**
     * These fields point into the most recently opened dialog and are reassigned each time one
     * opens; only the registration dialog sets usernameField.
     */
    EditText emailField;
    EditText passwordField;
    EditText usernameField;

    //Google signin
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        // The ID token is present because onCreate builds gso with requestIdToken; the access
        // token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        // Registering with this as the activity scopes the listener to the activity lifecycle, so
        // a result that arrives after the activity stops is not delivered.
        mAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener() {
            @Override
            public void onComplete(@NonNull Task task) {
                // If sign in fails, display a message to the user. If sign in succeeds
                // the auth state listener will be notified and logic to handle the
                // signed in user can be handled in the listener.
                if (!task.isSuccessful()) {
                    // String.valueOf turns a null message into the text "null", so makeText always
                    // gets a string.
                    String errorMessage = String.valueOf(task.getException().getLocalizedMessage());
                    Toast toast = Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT);
                    // getView can return null; in that case the message cannot be centered and the
                    // toast is shown as is.
                    TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
                    if (v != null) v.setGravity(Gravity.CENTER);
                    toast.show();
                }
            }
        });
    }
    //End Google signin

    //Facebook signin

    public void onClickFacebook(View v) {
        // Only the custom Facebook layout triggers the SDK button; clicks from other views do
        // nothing. performClick starts Facebook login, whose result comes through
        // onActivityResult, then mCallbackManager, then onSuccess in onCreate.
        if (v == facebookButtonLayout) {
            facebookLoginButton.performClick();
        }
    }

    private void firebaseAuthWithFacebook(AccessToken token) {
        // Facebook credentials are built from the raw access token string alone.
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        mAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener() {
            @Override
            public void onComplete(@NonNull Task task) {
                if (!task.isSuccessful()) {
                    String errorMessage = String.valueOf(task.getException().getLocalizedMessage());
                    Toast toast = Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT);
                    TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
                    if (v != null) v.setGravity(Gravity.CENTER);
                    toast.show();
                }
            }
        });
    }
    //End Facebook signin

    private void startGoogleSignIn() {
        Intent googleIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        // Set here, before the result arrives, so onActivityResult can tell the Google result
        // apart from Facebook results.
        RC_SIGN_IN = 1;
        startActivityForResult(googleIntent, RC_SIGN_IN);
    }

    public void createAccount(String email, String password, final String username) {
        // Firebase signs in the new account on success, so mAuthListener also closes the screen
        // after registration.
        mAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        Log.d("tag", "createUserWithEmail:onComplete:"
                                + task.isSuccessful());
                        if (task.isSuccessful()) {
                            // The display name can only be attached after creation succeeds,
                            // because it is set on getCurrentUser, which is then the new account.
                            UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                                    .setDisplayName(username)
                                    .build();

                            // The profile update runs asynchronously; the dialog is dismissed
                            // without waiting for it, and a failed update produces no log line or
                            // toast.
                            mAuth.getCurrentUser().updateProfile(profileUpdates)
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            if (task.isSuccessful()) {
                                                Log.d("", "User profile updated.");
                                            }
                                        }
                                    });

                            dialog.dismiss();//the sing in is successful, you can close the dialog
                        }

                        if (!task.isSuccessful()) {
                            String errorMessage = String.valueOf(task.getException().getLocalizedMessage());
                            Toast toast = Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT);
                            TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
                            if (v != null) v.setGravity(Gravity.CENTER);
                            toast.show();
                        }
                    }
                });
    }

    public void setupToolbar() {
        // Uses findViewById, so setContentView must have run first, as it does in onCreate.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_white_24dp);
        toolbar.setTitle(getText(R.string.textSignIn));
        setSupportActionBar(toolbar);
        // The back arrow acts like the system back button and closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { onBackPressed(); }
        });
        toolbar.setTitleTextColor(Color.WHITE);
    }

    public void signInWithEmail(String email, String password) {
        // Success is not handled here; mAuthListener closes the screen once the user is signed in.
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        Log.d("", "signInWithEmail:onComplete:" + task.isSuccessful());
                        if (!task.isSuccessful()) {
                            String errorMessage = String.valueOf(task.getException().getLocalizedMessage());
                            Log.w("", "signInWithEmail", task.getException());
                            // RegistrationActivity.this is the same object as context.
                            Toast toast = Toast.makeText(RegistrationActivity.this, errorMessage, Toast.LENGTH_SHORT);
                            TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
                            if( v != null) v.setGravity(Gravity.CENTER);
                            toast.show();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results whose request code matches go to Google; only when result.isSuccess() holds is the
        // account passed to Firebase.
        if (requestCode == RC_SIGN_IN) {
            // The result is built from the returned intent data; a cancelled or failed Google
            // sign-in gives a result where isSuccess is false.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                firebaseAuthWithGoogle(account);
            }
        } else {
            // Pass the activity result to the Facebook callback manager.
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onClickRegEmail(View v) {
        // A new dialog is built on every click and replaces the previous one in the dialog field,
        // so the cancel listener and createAccount act on this newest dialog.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_register_email);
        dialog.setCancelable(true);
        final Button registerButton = (Button) dialog.findViewById(R.id.registerButton);
        final Button cancelButton = (Button) dialog.findViewById(R.id.buttonCancel);

        // A transparent window background lets the layout's own background show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        emailField = (EditText) dialog.findViewById(R.id.textEmail);
        passwordField = (EditText) dialog.findViewById(R.id.textPassword);
        usernameField = (EditText) dialog.findViewById(R.id.textUsername);

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order email, password, username, and only the first empty field is
                // reported; for example an email with an empty password shows textNoPassword and
                // calls nothing. length counts spaces, so an email of only spaces passes this
                // check and reaches createAccount as an empty string after trim.
                if (emailField.length() > 0) {
                    if (passwordField.length() > 0) {
                        if (usernameField.length() > 0) {
                            // Only the email is trimmed; the password and username are sent
                            // exactly as typed.
                            createAccount(String.valueOf(emailField.getText()).trim(),
                                    String.valueOf(passwordField.getText()),
                                    String.valueOf(usernameField.getText()));
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            // toggleSoftInput flips the keyboard state: it hides the keyboard if
                            // it is shown and shows it if it is hidden.
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
                        }
                        else Toast.makeText(context, getText(R.string.textNoUsername), Toast.LENGTH_LONG).show();
                    }
                    else Toast.makeText(context, getText(R.string.textNoPassword), Toast.LENGTH_LONG).show();
                }
                else Toast.makeText(context, getText(R.string.textNoEmail), Toast.LENGTH_LONG).show();
            }
        });

        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // context is assigned before any callback that might use it is registered.
        context = this;

        setupToolbar();
        mAuth = FirebaseAuth.getInstance();
        // Configure Google Sign In
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // The client is only built here; it is connected in onStart.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        // Closes the screen as soon as firebaseAuth.getCurrentUser() is non-null. It is handed to mAuth in
        // onStart and onStop, so it only acts while the screen is started.
        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                if ( firebaseAuth.getCurrentUser() != null) {
                    // onBackPressed is used to finish this screen and return to whatever opened
                    // it.
                    onBackPressed();
                }
            }
        };
        RelativeLayout buttonGoogle = (RelativeLayout) findViewById(R.id.buttonGoogle);
        buttonGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGoogleSignIn();
            }
        });

        //Facebook
        facebookButtonLayout = (RelativeLayout) findViewById(R.id.buttonFacebookCustom);
        // Initialize Facebook Login mButton
        mCallbackManager = CallbackManager.Factory.create();
        facebookLoginButton = (LoginButton) findViewById(R.id.buttonFacebook);
        facebookLoginButton.setReadPermissions("email", "public_profile");
        // Only onSuccess continues to Firebase; a cancelled or failed Facebook login leaves the
        // user on this screen with no message.
        facebookLoginButton.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                firebaseAuthWithFacebook(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });
        //End Facebook

        Button signInButton = (Button) findViewById(R.id.registerButton);
        // Sign-in reuses the shared dialog, emailField and passwordField, and leaves usernameField
        // pointing at any earlier registration dialog.
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new Dialog(RegistrationActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_enter_email);
                dialog.setCancelable(true);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final Button registerButton = (Button) dialog.findViewById(R.id.registerButton);
                final Button cancelButton = (Button) dialog.findViewById(R.id.buttonCancel);

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                emailField = (EditText) dialog.findViewById(R.id.textEmail);
                passwordField = (EditText) dialog.findViewById(R.id.textPassword);

                registerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The email is checked first, then the password; an empty email shows
                        // textNoEmail even if the password is also empty.
                        if (emailField.length() > 0) {
                            if (passwordField.length() > 0) {
                                signInWithEmail(String.valueOf(emailField.getText()).trim(),
                                        String.valueOf(passwordField.getText()));
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
                            }
                            else Toast.makeText(context, getText(R.string.textNoPassword), Toast.LENGTH_LONG).show();
                        }
                        else Toast.makeText(context, getText(R.string.textNoEmail), Toast.LENGTH_LONG).show();
                    }
                });
                dialog.show();
            }
        });

        // Opens the privacy page in whatever app handles ACTION_VIEW for that link.
        findViewById(R.id.privacybutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Build the intent
                Uri uri = Uri.parse("https://apps.example/privacy.html");
                Intent privacyIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(privacyIntent);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
        // Firebase calls a newly added listener once with the current state, so a user who is
        // already signed in closes this screen as soon as it starts.
        mAuth.addAuthStateListener(mAuthListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the listener here stops sign-in state changes from closing the screen while it
        // is stopped.
        if (mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }
        mGoogleApiClient.disconnect();
    }
}
