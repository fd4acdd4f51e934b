package startup;

import android.content.Context;

/**
 * The start step that QiwiApplication.initialize runs in every process, after the main-process
 * library setup. Nothing in the tree names work for the other processes, so it holds the
 * application context only.
 */
public final class StartupInitializer {

    private static Context appContext;

    private StartupInitializer() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
