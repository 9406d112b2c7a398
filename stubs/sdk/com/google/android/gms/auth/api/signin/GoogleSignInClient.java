// Stand-in for Google Sign-In's GoogleSignInClient: hands out the Intent that starts a sign-in;
// whatever answers it (a test, a run's driver) returns an activity result that
// GoogleSignIn.getSignedInAccountFromIntent reads. Not the real SDK.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public final class GoogleSignInClient {

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /**
     * An Intent with action {@link GoogleSignIn#ACTION_SIGN_IN}, carrying what the options ask
     * for in {@link GoogleSignIn#EXTRA_SERVER_CLIENT_ID} and {@link GoogleSignIn#EXTRA_REQUEST_EMAIL}.
     */
    public Intent getSignInIntent() {
        Intent intent = new Intent(GoogleSignIn.ACTION_SIGN_IN);
        intent.putExtra(GoogleSignIn.EXTRA_CALLER_PACKAGE, context.getPackageName());
        if (options.getServerClientId() != null) {
            intent.putExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID, options.getServerClientId());
        }
        intent.putExtra(GoogleSignIn.EXTRA_REQUEST_EMAIL, options.isEmailRequested());
        return intent;
    }
}
