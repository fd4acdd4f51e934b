package ru.mw.deeplinkhandler;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "ru.mw.deeplinkhandler";
    public static final String BUILD_TYPE = "release";
}
