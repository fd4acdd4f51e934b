// Stand-in for the contactless-payment SDK's logger (its core is not in the tree, not served): writes to the Android log.
package com.pelvinex.cbp.sdk;

import android.util.Log;

public final class SdkLogger {
    private SdkLogger() {}

    public static void log(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
}
