package ru.mw.navigation.watcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.providers.ClassRegistry;

import ru.mw.navigation.view.NavigationBar;

/**
 * Keeps the bottom navigation bar in step with the screen: each resumed activity whose class has a
 * section in the registry (its priority: ActivityTypeRegistry's GLOBAL, PAYMENTS, HISTORY,
 * SETTINGS, FAVORITES, the ids of MainNavigationBar's tabs) gets that tab activated in the
 * navigation bar it shows. QiwiApplication.initLibraries registers it once.
 */
public class NavigationBarWatcher {

    private static boolean registered;
    private static ClassRegistry registry;

    public static void init(Application application, ClassRegistry registry) {
        // One-time call, like UpdateWatcher.register: later calls and their registry are ignored.
        if (registered) {
            return;
        }
        registered = true;
        NavigationBarWatcher.registry = registry;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Integer section = registry.getPriorities().get(activity.getClass());
                if (section == null) {
                    return;
                }
                NavigationBar bar = findBar(activity.getWindow().getDecorView());
                if (bar != null) {
                    bar.activateTab(section);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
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

    private static NavigationBar findBar(View view) {
        if (view instanceof NavigationBar) {
            return (NavigationBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                NavigationBar bar = findBar(group.getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }
}
