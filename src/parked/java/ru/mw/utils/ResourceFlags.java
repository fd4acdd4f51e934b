package ru.mw.utils;

import androidx.annotation.d0_2;

/**
 * Supplies three resource ids and two boolean flags.
 */
public interface ResourceFlags {

    @d0_2
    int getFirstResId();

    @d0_2
    int getSecondResId();

    @d0_2
    int getThirdResId();

    boolean isFirstFlag();

    boolean isSecondFlag();
}
