// Stand-in for the Facebook SDK's LoginManager: starts a login as an activity for result
// (request code REQUEST_CODE) and turns that activity's result, handed over through
// CallbackManager.onActivityResult, into the FacebookCallback's onSuccess/onCancel/onError.
// resultIntent builds the result the login screen returns, so a test or run can answer a login.
// Not the real SDK.
package com.facebook.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public final class LoginManager {

    /** Request code the login activity is started with. */
    public static final int REQUEST_CODE = 64206;

    /** Action of the login Intent. */
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";

    /** Result Intent extras. No EXTRA_TOKEN with RESULT_OK is an error. */
    public static final String EXTRA_TOKEN = "facebook.login.token";
    public static final String EXTRA_USER_ID = "facebook.login.user_id";
    public static final String EXTRA_NAME = "facebook.login.name";
    public static final String EXTRA_EMAIL = "facebook.login.email";
    public static final String EXTRA_PICTURE_URI = "facebook.login.picture_uri";
    public static final String EXTRA_ERROR = "facebook.login.error";

    private static LoginManager instance;

    private FacebookCallback<LoginResult> lastCallback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** The login's result reaches callback when it is passed to callbackManager.onActivityResult. */
    public void registerCallback(CallbackManager callbackManager,
            final FacebookCallback<LoginResult> callback) {
        if (callbackManager == null || callback == null) {
            throw new NullPointerException("callbackManager and callback must not be null");
        }
        synchronized (this) {
            lastCallback = callback;
        }
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                deliver(resultCode, data, callback);
                return true;
            }
        });
    }

    /** Starts the login activity for result with REQUEST_CODE. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            FacebookCallback<LoginResult> callback;
            synchronized (this) {
                callback = lastCallback;
            }
            if (callback == null) {
                throw new FacebookException("Log in attempt failed: no login activity", e);
            }
            callback.onError(new FacebookException("Log in attempt failed: no login activity", e));
        }
    }

    private static void deliver(int resultCode, Intent data,
            FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
            return;
        }
        String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
        if (resultCode != Activity.RESULT_OK || token == null || token.isEmpty()) {
            String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
            callback.onError(new FacebookException(
                    error != null ? error : "Login failed (result code " + resultCode + ")"));
            return;
        }
        AccessToken accessToken;
        try {
            String picture = data.getStringExtra(EXTRA_PICTURE_URI);
            accessToken = new AccessToken(token, data.getStringExtra(EXTRA_USER_ID),
                    data.getStringExtra(EXTRA_NAME), data.getStringExtra(EXTRA_EMAIL),
                    picture == null ? null : Uri.parse(picture));
        } catch (IllegalArgumentException e) {
            callback.onError(new FacebookException("Login returned an invalid access token", e));
            return;
        }
        callback.onSuccess(new LoginResult(accessToken));
    }

    /** The result Intent the login screen returns (with RESULT_OK) for this token. */
    public static Intent resultIntent(AccessToken token) {
        Intent data = new Intent();
        data.putExtra(EXTRA_TOKEN, token.getToken());
        data.putExtra(EXTRA_USER_ID, token.getUserId());
        data.putExtra(EXTRA_NAME, token.getName());
        data.putExtra(EXTRA_EMAIL, token.getEmail());
        if (token.getPictureUri() != null) {
            data.putExtra(EXTRA_PICTURE_URI, token.getPictureUri().toString());
        }
        return data;
    }
}
