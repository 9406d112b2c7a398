// Stand-in for Firebase Authentication's FacebookAuthProvider: turns a Facebook access token into
// a credential; the token is checked against the tokens the stand-in Facebook login issued.
// Not the real SDK.
package com.google.firebase.auth;

import com.facebook.AccessToken;

public final class FacebookAuthProvider {

    public static final String PROVIDER_ID = "facebook.com";

    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        if (accessToken == null || accessToken.isEmpty()) {
            throw new IllegalArgumentException("accessToken must not be null or empty");
        }
        return new Credential(accessToken);
    }

    private static final class Credential extends AuthCredential {
        private final String token;

        Credential(String token) {
            super(PROVIDER_ID);
            this.token = token;
        }

        @Override
        FirebaseUser verify() {
            AccessToken accessToken = AccessToken.forToken(token);
            if (accessToken == null) {
                return null;
            }
            return FirebaseUser.fromProvider(PROVIDER_ID, accessToken.getUserId(),
                    accessToken.getName(), accessToken.getEmail(), accessToken.getPictureUri(),
                    null);
        }
    }
}
