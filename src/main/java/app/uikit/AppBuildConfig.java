/*
 * Holds fixed build settings: debug off, release build type and the application id.
 */
package app.uikit;

public final class AppBuildConfig {
  public static final boolean DEBUG_ENABLED = false;
  public static final String APPLICATION_ID = "com.example.android.uikit.b2c.wallet";
  public static final String BUILD_TYPE = "release";
}
