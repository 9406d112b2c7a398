// Stand-in for Google Sign-In's GoogleSignIn entry point: makes the client and reads the sign-in
// activity's result Intent into a Task. resultIntent builds that result the way the sign-in
// screen returns it, so a test or run can answer the sign-in. Not the real SDK.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    /** Action of the Intent GoogleSignInClient.getSignInIntent returns. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    /** Result Intent extras: the signed-in account. No EXTRA_ID means the sign-in was cancelled. */
    public static final String EXTRA_ID = "googlesignin.account.id";
    public static final String EXTRA_EMAIL = "googlesignin.account.email";
    public static final String EXTRA_DISPLAY_NAME = "googlesignin.account.display_name";
    public static final String EXTRA_ID_TOKEN = "googlesignin.account.id_token";
    public static final String EXTRA_PHOTO_URL = "googlesignin.account.photo_url";

    /** Status code of a cancelled sign-in, as the sign-in API reports it. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        if (context == null || options == null) {
            throw new NullPointerException("context and options must not be null");
        }
        return new GoogleSignInClient();
    }

    /**
     * Reads the result of the sign-in activity: succeeds with the account the Intent carries,
     * fails with ApiException(SIGN_IN_CANCELLED) when it carries none (or is null).
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ID);
        if (id == null || id.isEmpty()) {
            return Tasks.forException(
                    new ApiException(new Status(SIGN_IN_CANCELLED, "Sign in cancelled")));
        }
        String photo = data.getStringExtra(EXTRA_PHOTO_URL);
        GoogleSignInAccount account = GoogleSignInAccount.create(id,
                data.getStringExtra(EXTRA_EMAIL),
                data.getStringExtra(EXTRA_DISPLAY_NAME),
                data.getStringExtra(EXTRA_ID_TOKEN),
                photo == null ? null : Uri.parse(photo));
        return Tasks.forResult(account);
    }

    /** The result Intent the sign-in screen returns (with RESULT_OK) for this account. */
    public static Intent resultIntent(GoogleSignInAccount account) {
        Intent data = new Intent();
        data.putExtra(EXTRA_ID, account.getId());
        data.putExtra(EXTRA_EMAIL, account.getEmail());
        data.putExtra(EXTRA_DISPLAY_NAME, account.getDisplayName());
        data.putExtra(EXTRA_ID_TOKEN, account.getIdToken());
        if (account.getPhotoUrl() != null) {
            data.putExtra(EXTRA_PHOTO_URL, account.getPhotoUrl().toString());
        }
        return data;
    }
}
