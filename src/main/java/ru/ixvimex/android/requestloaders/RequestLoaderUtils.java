/*
 * A holder that cannot be instantiated and has no members besides its private constructor.
 */
package ru.ixvimex.android.requestloaders;

public final class RequestLoaderUtils {
    private RequestLoaderUtils() {
        //not called
    }
}
