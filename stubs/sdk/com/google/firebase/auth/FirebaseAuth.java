// Stand-in for Firebase Authentication's FirebaseAuth: signs a user in with a credential from a
// social provider and keeps that user as the current one until signOut. The provider's token is
// checked against the accounts the stand-in sign-in clients issued. Not the real SDK.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public final class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The signed-in user, or null when nobody has signed in (or after signOut). */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Verifies the credential with its provider and, when the provider knows the token, makes the
     * user it names the current user. The task fails with a FirebaseException otherwise.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null) {
            throw new NullPointerException("credential must not be null");
        }
        FirebaseUser user = credential.verify();
        if (user == null) {
            return Tasks.forException(new FirebaseException(
                    "The supplied auth credential is malformed or has expired ("
                            + credential.getProvider() + ")."));
        }
        synchronized (this) {
            currentUser = user;
        }
        return Tasks.forResult(new AuthResult());
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
