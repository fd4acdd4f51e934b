/*
 * Fixed build constants: application id, a release build type, and debug switched off.
 */
package appconfig;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.mw.qlogger.android";
  public static final String BUILD_TYPE = "release";
}
