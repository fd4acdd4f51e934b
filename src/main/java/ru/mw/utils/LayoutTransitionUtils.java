/*
 * Gives a view group a default LayoutTransition, so that adding, removing or hiding its children
 * is animated.
 */
package ru.mw.utils;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewGroup;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class LayoutTransitionUtils {

    public static void enableLayoutTransition(final ViewGroup group) {
        group.setLayoutTransition(new LayoutTransition());
    }
}
