package ru.mw.utils;

import android.content.Context;
import android.util.TypedValue;

import ru.mw.R;

/** Colours of the current theme (the sign-in's code screens colour their links with it). */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** The theme's colorAccent. */
    public static int getAccentColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorAccent, value, true);
        return value.data;
    }
}
