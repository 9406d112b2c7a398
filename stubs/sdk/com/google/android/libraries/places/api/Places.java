// Stand-in for the Places SDK's Places entry point: records that it was initialised (an API key
// is required, and kept nowhere). Not the real SDK.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private static volatile Context applicationContext;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey) {
        if (context == null) {
            throw new NullPointerException("Context must not be null.");
        }
        if (apiKey == null || apiKey.isEmpty()) {
            throw new IllegalArgumentException("API Key must not be null or empty.");
        }
        Context app = context.getApplicationContext();
        Places.applicationContext = app != null ? app : context;
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
