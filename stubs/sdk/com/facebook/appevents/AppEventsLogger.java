// Stand-in for the Facebook SDK's AppEventsLogger: app activation is sent nowhere.
// Not the real SDK.
package com.facebook.appevents;

import android.content.Context;

import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

public final class AppEventsLogger {

    private AppEventsLogger() {
    }

    /** Takes the Application or an Activity; the SDK must be initialised first. */
    public static synchronized void activateApp(Context context) {
        if (context == null) {
            throw new NullPointerException("context must not be null");
        }
        if (!FacebookSdk.isInitialized()) {
            throw new FacebookException(
                    "The Facebook sdk must be initialized before calling activateApp");
        }
    }
}
