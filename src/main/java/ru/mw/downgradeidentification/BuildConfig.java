package ru.mw.downgradeidentification;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.mw.downgradeidentification";
  public static final String BUILD_TYPE = "release";
}
