package com.elvevan.android.push_lite.repo.config;

import android.content.Context;

import androidx.annotation.t0_2;

@t0_2(t0_2.a_2.LIBRARY_GROUP)
public final class LiteConfiguration extends Configuration {
    public LiteConfiguration(Context context) {
        super(context);
    }
    @Override
    public String getServerPrefix() {
        return "pushserver";
    }
}
