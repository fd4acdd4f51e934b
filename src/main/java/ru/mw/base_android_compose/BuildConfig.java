package ru.mw.base_android_compose;

public final class BuildConfig {

    public static final String APPLICATION_ID = "ru.mw.base_android_compose";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
