// Stand-in for Firebase Authentication's AuthResult: the outcome of a successful sign-in, holding
// the signed-in user. Not the real SDK.
package com.google.firebase.auth;

public final class AuthResult {

    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
