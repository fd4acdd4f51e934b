/*
 * Lets a screen host report its stack position and its container, toolbar and title view ids.
 */
package ru.mw.utils;

import android.support.annotation.IdRes;

public interface StackActivity {
    boolean isInStack();

    boolean isRootScreen();

    @IdRes
    int getContainerId();

    @IdRes
    int getToolbarId();

    @IdRes
    int getTitleId();
}
