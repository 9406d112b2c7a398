// Stand-in for the Facebook SDK's FacebookSdk: records the application context it is initialised
// with and hands it out again. Not the real SDK.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        if (context == null) {
            throw new NullPointerException("context must not be null");
        }
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }

    /** The context given to sdkInitialize; throws FacebookException before that. */
    public static Context getApplicationContext() {
        Context context = applicationContext;
        if (context == null) {
            throw new FacebookException(
                    "The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        return context;
    }
}
