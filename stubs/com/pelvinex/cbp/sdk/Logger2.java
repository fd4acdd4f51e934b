// Stand-in for the device payment SDK's logger, whose core the tree does not hold (not served): writes to the Android log.
package com.pelvinex.cbp.sdk;

import android.util.Log;

public final class Logger2 {
    private Logger2() {}

    public static void logError(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }

    public static void logWarning(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
}
