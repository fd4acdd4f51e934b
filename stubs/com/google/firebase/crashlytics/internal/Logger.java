// Stand-in for Firebase Crashlytics' internal com.google.firebase.crashlytics.internal.Logger
// (firebase-crashlytics is not served here): its debug line goes to the Android log.
package com.google.firebase.crashlytics.internal;

import android.util.Log;

public class Logger {
    private static final Logger DEFAULT = new Logger();

    public static Logger getLogger() {
        return DEFAULT;
    }

    public void d(String text) {
        Log.d("FirebaseCrashlytics", text);
    }
}
