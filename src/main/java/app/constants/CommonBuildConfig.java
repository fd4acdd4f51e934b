/*
 * Fixed build constants: application id, a release build type, and debug switched off.
 */
package app.constants;

public final class CommonBuildConfig {

    public static final String APPLICATION_ID = "ru.mw.common";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
