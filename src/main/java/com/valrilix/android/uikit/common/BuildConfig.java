package com.valrilix.android.uikit.common;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.valrilix.android.uikit.common";
  public static final String BUILD_TYPE = "release";
}
