/*
 * Holds a numeric resource identifier for the app name string, inside holder classes that cannot
 * be instantiated.
 */
package ru.mw.deeplinkhandler;

public final class AppResources {
    private AppResources() {
    }

    public final static class StringResources {
        public final static int app_name = 2131886273;
        private StringResources() {
        }
    }
}
