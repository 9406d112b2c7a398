// Stand-in for the Places SDK's Places entry point: records initialisation with an API key.
// Not the real SDK.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private static volatile Context applicationContext;
    private static volatile String apiKey;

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
        Places.apiKey = apiKey;
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }

    /** The key given to initialize, or null before that. */
    public static String getApiKey() {
        return apiKey;
    }
}
