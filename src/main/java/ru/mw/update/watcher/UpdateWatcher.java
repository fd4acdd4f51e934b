/*
 * Attaches a shared in-app update manager to whichever watched activity is in the foreground.
 * register installs application-wide lifecycle callbacks once. When an activity whose class is a
 * key in the registry's priority map resumes, the manager is created on first need and given that
 * activity. When any activity pauses, the manager is told to drop its activity. All state is
 * static, so one registry and one manager serve the whole process.
 */
package ru.mw.update.watcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.providers.ClassRegistry;

import ru.mw.update.InAppUpdateManager;
import ru.mw.utils.AppHolder;

public class UpdateWatcher {

    private static boolean registered;
    private static ClassRegistry registry;
    private static InAppUpdateManager updateHandler;

    /**
     * Before register stores a registry, every class counts as unwatched, so no manager is
     * created.
     */
    private static boolean isWatched(Class activityClass) {
        if (registry != null) {
            return registry.getPriorities().containsKey(activityClass);
        }

        return false;
    }

    public static void register(Application application, ClassRegistry registry) {
        // Any later call returns here and keeps the first registry; a different registry passed in
        // a second call is ignored.
        if (registered) {
            return;
        }
        registered = true;
        UpdateWatcher.registry = registry;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (isWatched(activity.getClass())) {
                    // Created lazily on the first watched resume and reused for all later ones, so
                    // the account component behind createUpdateHandler must be available by then.
                    if (updateHandler == null) {
                        updateHandler = createUpdateHandler();
                    }
                    updateHandler.setActivity(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Runs for every paused activity, watched or not, and is guarded only by the null
                // check. Until the first watched resume, this does nothing.
                if (updateHandler != null) {
                    updateHandler.resetActivity();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static InAppUpdateManager createUpdateHandler() {
        return AppHolder.getApplication().getAccountComponent().updateManager();
    }
}
