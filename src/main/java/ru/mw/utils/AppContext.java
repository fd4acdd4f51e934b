package ru.mw.utils;

import android.content.Context;

import ru.mw.generic.QiwiApplication;

/**
 * Static holder; getApplication returns null until setApplication is called.
 */
public final class AppContext {
    private static QiwiApplication application;

    public static QiwiApplication getApplication() {
        // The application sets AppHolder at start; this holder is the same one under another name.
        return application != null ? application : AppHolder.getApplication();
    }

    public static void setApplication(QiwiApplication application) {
        AppContext.application = application;
    }

    /** The application as a Context (the same object as {@link #getApplication()}). */
    public static Context getContext() {
        return getApplication();
    }

    public static QiwiApplication get() {
        return getApplication();
    }
}
