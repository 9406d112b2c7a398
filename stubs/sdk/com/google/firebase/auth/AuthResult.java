// Stand-in for Firebase Authentication's AuthResult: the outcome of a successful sign-in.
// Not the real SDK.
package com.google.firebase.auth;

public final class AuthResult {

    AuthResult() {
    }
}
