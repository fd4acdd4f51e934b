package ru.mw;

/**
 * The app module's build constants, in the form of the library modules' BuildConfig classes in
 * the tree (ru.mw.base_android_compose.BuildConfig). DEFAULT_FLAG turns the logger off when true
 * (LoggerModule); a release build keeps it false.
 */
public final class BuildConfig {

    public static final String APPLICATION_ID = "ru.mw";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final boolean DEFAULT_FLAG = false;
}
