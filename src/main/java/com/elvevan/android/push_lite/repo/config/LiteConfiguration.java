/*
 * Fixes the server prefix to pushserver, so the permissions-prefix meta key read by Configuration
 * is com.pushserver.android.permissions.prefix.
 */
package com.elvevan.android.push_lite.repo.config;

import android.content.Context;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class LiteConfiguration extends Configuration {
    public LiteConfiguration(Context context) {
        super(context);
    }
    @Override
    public String getServerPrefix() {
        return "pushserver";
    }
}
