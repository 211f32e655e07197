// Stand-in for the Google Sign-In entry points (Auth.GOOGLE_SIGN_IN_API, Auth.GoogleSignInApi).
// GOOGLE_SIGN_IN_API is a real Api that GoogleApiClient.Builder.addApi accepts; its client talks
// to no service: connect() reports success on the client's looper, disconnect() just drops it.
// The sign-in intent and its result extras are described in GoogleSignInApi.
package com.google.android.gms.auth.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class Auth {

    private static final Api.ClientKey<SignInClient> CLIENT_KEY = new Api.ClientKey<>();

    private static final Api.AbstractClientBuilder<SignInClient, GoogleSignInOptions> CLIENT_BUILDER =
            new Api.AbstractClientBuilder<SignInClient, GoogleSignInOptions>() {
                @Override
                public SignInClient buildClient(Context context, Looper looper, ClientSettings settings,
                        GoogleSignInOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                        GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new SignInClient(looper, options, callbacks);
                }
            };

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API =
            new Api<>("Auth.GOOGLE_SIGN_IN_API", CLIENT_BUILDER, CLIENT_KEY);

    public static final GoogleSignInApi GoogleSignInApi = new SignInApi();

    private Auth() {
    }

    private static final class SignInApi implements GoogleSignInApi {

        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            Intent intent = new Intent(ACTION_SIGN_IN);
            GoogleSignInOptions options = client.getClient(CLIENT_KEY).options;
            if (options != null && options.isIdTokenRequested()) {
                intent.putExtra(EXTRA_SERVER_CLIENT_ID, options.getServerClientId());
            }
            return intent;
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String token = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
            if (token == null) {
                return new GoogleSignInResult(null);
            }
            String email = data.getStringExtra(EXTRA_EMAIL);
            String name = data.getStringExtra(EXTRA_DISPLAY_NAME);
            try {
                // The account's public JSON reader is the only public way to make one with these fields.
                JSONObject json = new JSONObject();
                json.put("id", email != null ? email : token);
                json.put("tokenId", token);
                json.put("email", email);
                json.put("displayName", name);
                json.put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
                json.put("obfuscatedIdentifier", email != null ? email : token);
                json.put("grantedScopes", new JSONArray());
                return new GoogleSignInResult(GoogleSignInAccount.zaa(json.toString()));
            } catch (JSONException e) {
                return new GoogleSignInResult(null);
            }
        }

        @Override
        public PendingResult<Status> signOut(GoogleApiClient client) {
            // Reports success at once and clears no stored account, unlike the SDK, which signs
            // out through Google Play services.
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }
    }

    // A client without a service behind it.
    private static final class SignInClient implements Api.Client {

        private final Handler handler;
        private final GoogleSignInOptions options;
        private final GoogleApiClient.ConnectionCallbacks callbacks;
        private boolean connected;

        SignInClient(Looper looper, GoogleSignInOptions options, GoogleApiClient.ConnectionCallbacks callbacks) {
            this.handler = new Handler(looper);
            this.options = options;
            this.callbacks = callbacks;
        }

        /**
         * Binds no service: success is posted to the client's looper, where the SDK's client would
         * first bind to Google Play services.
         */
        @Override
        public void connect(BaseGmsClient.ConnectionProgressReportCallbacks progress) {
            connected = true;
            handler.post(() -> {
                if (connected) {
                    progress.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
                    callbacks.onConnected(null);
                }
            });
        }

        @Override
        public void disconnect() {
            connected = false;
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        /**
         * Stays false while the posted connect is pending, where the SDK's client reports
         * connecting until it binds.
         */
        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) {
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks signOutCallbacks) {
            signOutCallbacks.onSignOutComplete();
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return false;
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public Intent getSignInIntent() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        @Override
        public String getEndpointPackageName() {
            return "";
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }
    }
}
