package app.config;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "ru.mw.base_android";
    public static final String BUILD_TYPE = "release";
}
