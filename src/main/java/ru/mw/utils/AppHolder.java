package ru.mw.utils;

import android.content.Context;

import ru.mw.generic.QiwiApplication;

/**
 * Static holder; getApplication returns null until setApplication is called.
 */
@Deprecated
public final class AppHolder {
    // Public, as Kotlin files read it as AppHolder.application.
    public static QiwiApplication application;

    public static QiwiApplication getApplication() {
        return application;
    }

    public static void setApplication(QiwiApplication application) {
        AppHolder.application = application;
    }

    /** The application as a Context (the same object as {@link #getApplication()}). */
    public static Context getContext() {
        return application;
    }

    public static QiwiApplication get() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static QiwiApplication getInstance() {
        return application;
    }
}
