package ru.mw.utils;

import ru.mw.generic.QiwiApplication;

/**
 * Static holder; getApplication returns null until setApplication is called.
 */
@Deprecated
public final class AppHolder {
    private static QiwiApplication application;

    public static QiwiApplication getApplication() {
        return application;
    }

    public static void setApplication(QiwiApplication application) {
        AppHolder.application = application;
    }
}
