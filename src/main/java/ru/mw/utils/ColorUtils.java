package ru.mw.utils;

import android.content.Context;
import android.content.res.TypedArray;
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

    /** The theme's link colour (textColorLink), else the accent colour. */
    public static int getLinkColor(Context context) {
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.textColorLink});
        int color = attributes.getColor(0, getAccentColor(context));
        attributes.recycle();
        return color;
    }
}
