// Stand-in for Firebase Authentication's AuthCredential: a provider's token handed to
// FirebaseAuth.signInWithCredential, which has the provider check it. Not the real SDK.
package com.google.firebase.auth;

public abstract class AuthCredential {

    private final String provider;

    AuthCredential(String provider) {
        this.provider = provider;
    }

    /** The provider id, e.g. "google.com" or "facebook.com". */
    public String getProvider() {
        return provider;
    }

    /** Asks the provider about the token; the user it names, or null if the token is unknown. */
    abstract FirebaseUser verify();
}
