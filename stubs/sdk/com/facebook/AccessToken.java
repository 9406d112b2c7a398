// Stand-in for the Facebook SDK's AccessToken: the token a login returns, with the user id and
// the public profile fields the login was granted. Creating one records the token as issued, so
// the stand-in Firebase auth can check it (as the real service asks Facebook). Not the real SDK.
package com.facebook;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class AccessToken {

    private static final Map<String, AccessToken> ISSUED = new HashMap<>();

    private final String token;
    private final String userId;
    private final String name;
    private final String email;
    private final Uri pictureUri;

    /** token and userId are required; name, email and pictureUri may be null. */
    public AccessToken(String token, String userId, String name, String email, Uri pictureUri) {
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("token must not be empty");
        }
        if (userId == null || userId.isEmpty()) {
            throw new IllegalArgumentException("userId must not be empty");
        }
        this.token = token;
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.pictureUri = pictureUri;
        synchronized (ISSUED) {
            ISSUED.put(token, this);
        }
    }

    /** The AccessToken issued with this token string, or null if no login issued it. */
    public static AccessToken forToken(String token) {
        if (token == null) {
            return null;
        }
        synchronized (ISSUED) {
            return ISSUED.get(token);
        }
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPictureUri() {
        return pictureUri;
    }

    @Override
    public String toString() {
        return "{AccessToken userId:" + userId + "}";
    }
}
