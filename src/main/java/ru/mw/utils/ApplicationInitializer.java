package ru.mw.utils;

import ru.mw.generic.QiwiApplication;

/**
 * QiwiApplication calls init right after it sets AppHolder and AppContextHolder: it sets the other
 * application holder, AppContext, which nothing else fills.
 */
public final class ApplicationInitializer {

    private ApplicationInitializer() {
    }

    public static void init(QiwiApplication application) {
        AppContext.setApplication(application);
    }
}
