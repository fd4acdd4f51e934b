package com.elvevan.android.push_lite.utils;

import androidx.annotation.RestrictTo;

/**
 * Util class to work with strings
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class Strings {

    private Strings() {
    }

    /**
     * Compares strings
     * Null safe
     *
     * @param one first string to compare
     * @param other second string to compare
     * @return {@code true} if has the same string value, {@code false} otherwise
     */
    public static boolean equals(String one, String other) {
        // Both null gives true through the reference check. If only one is null, the result is
        // false.
        return one == other || one != null && one.equals(other);
    }
}
