package com.elvevan.android.push_lite.utils;

import android.util.Base64;

import androidx.annotation.RestrictTo;

/**
 * Utils for providerUid generation
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ProviderUidUtils {

    private ProviderUidUtils() {
    }

    /**
     * Generate providerUid from the package name
     * @param packageName app package name
     * @return provider uid, or null if package name is null
     */
    public static String generateProviderUid(final String packageName) {
        // The Ascii85 text, including its "<~" and "~>" delimiters, is what gets Base64-encoded.
        // An empty package name makes Ascii85Utils.encode throw.
        if (packageName != null) {
            return Base64.encodeToString(Ascii85Utils.encode(packageName.getBytes()).getBytes(), 2);
        }
        return null;
    }
}
