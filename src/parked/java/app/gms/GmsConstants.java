package app.gms;

import androidx.annotation.o0_2;

/**
 * Intent action and extra key strings are matched literally by the receiver, so keep them exact.
 */
@m3.a_2
public interface GmsConstants {

    @m3.a_2
    @o0_2
    public static final String MANAGE_APPS_ACTION = "com.google.android.gms.plus.action.MANAGE_APPS";

    @m3.a_2
    @o0_2
    public static final String PRESELECTED_FILTER_EXTRA = "com.google.android.gms.extras.PRESELECTED_FILTER";

    @m3.a_2
    public static final int FILTER_MODE = 2;

}
