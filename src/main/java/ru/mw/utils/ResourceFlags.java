/*
 * Contract for three view ids and two boolean flags; the annotations mark the int getters as id
 * resources.
 */
package ru.mw.utils;

import androidx.annotation.IdRes;

public interface ResourceFlags {

    @IdRes
    int getFirstResId();

    @IdRes
    int getSecondResId();

    @IdRes
    int getThirdResId();

    boolean isFirstFlag();

    boolean isSecondFlag();
}
