package debug;

import ru.mw.BuildConfig;

/**
 * Whether the app runs as a developer build. ScopeHolder fails loudly on a misused scope only
 * then; a release build (ru.mw.BuildConfig.DEBUG false) ignores the error.
 */
public final class DevMode {

    private DevMode() {
    }

    public static boolean isEnabled() {
        return BuildConfig.DEBUG;
    }
}
