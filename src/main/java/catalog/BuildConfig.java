package catalog;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.mw.online.catalog";
  public static final String BUILD_TYPE = "release";
}
