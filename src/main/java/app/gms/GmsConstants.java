/*
 * Holds two string constants, an intent action and an extras key, plus an integer filter mode,
 * each marked KeepForSdk.
 */
package app.gms;

import androidx.annotation.NonNull;
@com.google.android.gms.common.annotation.KeepForSdk
public interface GmsConstants {

    @com.google.android.gms.common.annotation.KeepForSdk
    @NonNull
    public static final String MANAGE_APPS_ACTION = "com.google.android.gms.plus.action.MANAGE_APPS";

    @com.google.android.gms.common.annotation.KeepForSdk
    @NonNull
    public static final String PRESELECTED_FILTER_EXTRA = "com.google.android.gms.extras.PRESELECTED_FILTER";

    @com.google.android.gms.common.annotation.KeepForSdk
    public static final int FILTER_MODE = 2;

}
