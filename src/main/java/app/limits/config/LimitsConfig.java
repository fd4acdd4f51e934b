package app.limits.config;

/**
 * Compile-time constants for a non-debug release build and a configuration package name.
 */
public final class LimitsConfig {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String CONFIGURATION_PACKAGE = "ru.mw.limits.configuration";
}
