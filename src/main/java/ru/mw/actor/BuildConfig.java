package ru.mw.actor;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "ru.mw.actor";
    public static final String BUILD_TYPE = "release";
}
