// Stand-in for Firebase Authentication's FirebaseUser: the profile of a signed-in user, built from
// the provider account behind the credential. Not the real SDK.
package com.google.firebase.auth;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Holds a signed-in user's profile, fixed at construction; fromProvider gives it a uid derived
 * from the provider account.
 */
public final class FirebaseUser {

    private final String uid;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;
    private final String phoneNumber;

    FirebaseUser(String uid, String displayName, String email, Uri photoUrl, String phoneNumber) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
        this.phoneNumber = phoneNumber;
    }

    /** Builds the user for a provider account; the same account always gets the same uid. */
    static FirebaseUser fromProvider(String providerId, String providerUserId, String displayName,
            String email, Uri photoUrl, String phoneNumber) {
        return new FirebaseUser(uidFor(providerId, providerUserId), displayName, email, photoUrl,
                phoneNumber);
    }

    private static String uidFor(String providerId, String providerUserId) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(
                    (providerId + ":" + providerUserId).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // The uid is the first 14 SHA-256 bytes of providerId:providerUserId as 28 hex digits,
            // unlike Firebase, whose backend assigns it.
            for (int i = 0; i < 14; i++) {
                sb.append(String.format("%02x", hash[i] & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String toString() {
        return "FirebaseUser{uid=" + uid + ", displayName=" + displayName + ", email=" + email + "}";
    }
}
