/*
 * Reads and clears a boolean flag in the default shared preferences; a missing key reads as false,
 * so removing it in disable turns isEnabled off.
 */
package ru.mw.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class QRHelper {


    public static boolean isEnabled(Context context) {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return p.getBoolean("qr_enabled", false);
    }

    public static void disable(Context context) {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        p.edit().remove("qr_enabled").apply();
    }

}
