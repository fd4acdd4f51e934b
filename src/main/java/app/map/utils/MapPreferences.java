package app.map.utils;

import android.content.Context;
import android.content.SharedPreferences;

import ru.mw.fragments.PreferencesMapFragment.MapPointTypesChooser;
import ru.mw.utils.AppHolder;

/** The terminal types shown on the map, as the map settings' type chooser stores them. */
public final class MapPreferences {

    private static SharedPreferences preferences() {
        return AppHolder.getApplication().getSharedPreferences(MapPointTypesChooser.PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static boolean isOwnEnabled() {
        return preferences().getBoolean(MapPointTypesChooser.PointType.PREF_KEY_OWN_TERMINAL, true);
    }

    private static boolean isPartnerEnabled() {
        return preferences().getBoolean(MapPointTypesChooser.PointType.PREF_KEY_PARTNER_TERMINAL, true);
    }

    public static boolean isBothTtpidEnabled() {
        return isOwnEnabled() && isPartnerEnabled();
    }

    /** True when this type is the only one still shown, so it may not be turned off. */
    public static boolean isVisibleForType(MapPointTypesChooser.PointType type) {
        return type.isEnabled() && !isBothTtpidEnabled();
    }
}
