// Stand-in for Google Sign-In's GoogleSignInAccount: the account a sign-in returns. Creating an
// account with an ID token records it as issued, so the stand-in Firebase auth can check that
// token (as the real service checks it with Google). Not the real SDK.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class GoogleSignInAccount {

    private static final Map<String, GoogleSignInAccount> ISSUED_ID_TOKENS = new HashMap<>();

    private final String id;
    private final String email;
    private final String displayName;
    private final String idToken;
    private final Uri photoUrl;

    private GoogleSignInAccount(String id, String email, String displayName, String idToken,
            Uri photoUrl) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.idToken = idToken;
        this.photoUrl = photoUrl;
    }

    /** An account as the sign-in returns it; id is required, the other fields may be null. */
    public static GoogleSignInAccount create(String id, String email, String displayName,
            String idToken, Uri photoUrl) {
        if (id == null || id.isEmpty()) {
            throw new IllegalArgumentException("id must not be empty");
        }
        GoogleSignInAccount account =
                new GoogleSignInAccount(id, email, displayName, idToken, photoUrl);
        if (idToken != null) {
            synchronized (ISSUED_ID_TOKENS) {
                ISSUED_ID_TOKENS.put(idToken, account);
            }
        }
        return account;
    }

    /** The account an ID token was issued for, or null if no sign-in issued it. */
    public static GoogleSignInAccount forIdToken(String idToken) {
        if (idToken == null) {
            return null;
        }
        synchronized (ISSUED_ID_TOKENS) {
            return ISSUED_ID_TOKENS.get(idToken);
        }
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIdToken() {
        return idToken;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public String toString() {
        return "GoogleSignInAccount{id=" + id + ", email=" + email + ", displayName="
                + displayName + "}";
    }
}
