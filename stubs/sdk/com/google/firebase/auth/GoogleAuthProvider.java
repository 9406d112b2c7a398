// Stand-in for Firebase Authentication's GoogleAuthProvider: turns a Google sign-in ID token into
// a credential; the token is checked against the accounts the stand-in Google sign-in issued.
// Not the real SDK.
package com.google.firebase.auth;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class GoogleAuthProvider {

    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        if (idToken == null && accessToken == null) {
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        }
        return new Credential(idToken);
    }

    private static final class Credential extends AuthCredential {
        private final String idToken;

        Credential(String idToken) {
            super(PROVIDER_ID);
            this.idToken = idToken;
        }

        @Override
        FirebaseUser verify() {
            GoogleSignInAccount account = GoogleSignInAccount.forIdToken(idToken);
            if (account == null || account.getId() == null) {
                return null;
            }
            return FirebaseUser.fromProvider(PROVIDER_ID, account.getId(),
                    account.getDisplayName(), account.getEmail(), account.getPhotoUrl(), null);
        }
    }
}
