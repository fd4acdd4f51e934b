package app.landaza;

/**
 * Compile-time constants for a non-debug release build in the production environment, version name
 * 1.0.2 and version code 1, inlined into callers.
 */
public final class LandaZaBuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.jaldaro.mirpaysdk";

  public static final String BUILD_TYPE = "release";

  public static final String ENVIRONMENT = "production";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0.2";
}
