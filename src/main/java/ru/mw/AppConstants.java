package ru.mw;

/**
 * Build-wide constants of the app. SplashScreenController.create passes IS_FAST_AUTH as its
 * alwaysSkip flag: when true the splash is skipped at once. Normal builds show it.
 * (Utils.getDebugBuildTag reads a field "O" by reflection and falls back to "DBG" without it.)
 */
public final class AppConstants {

    public static final boolean IS_FAST_AUTH = false;

    private AppConstants() {
    }
}
