// Stand-in for Google Sign-In's GoogleSignInClient: hands out the Intent that starts a sign-in;
// whatever answers it (a test, a run's driver) returns an activity result that
// GoogleSignIn.getSignedInAccountFromIntent reads. Not the real SDK.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public final class GoogleSignInClient {

    GoogleSignInClient() {
    }

    /** An Intent with action {@link GoogleSignIn#ACTION_SIGN_IN}. */
    public Intent getSignInIntent() {
        Intent intent = new Intent(GoogleSignIn.ACTION_SIGN_IN);
        return intent;
    }
}
